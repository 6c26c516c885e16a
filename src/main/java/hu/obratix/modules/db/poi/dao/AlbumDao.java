/*
 * Static conversions between the Album entity, its Long id and AlbumVO, where a null input always
 * gives a null output.
 */
package hu.obratix.modules.db.poi.dao;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.modules.db.poi.Album;
import hu.obratix.poi.vo.AlbumVO;

import java.sql.SQLException;

public class AlbumDao {

    public static Long toLong(final Album ent) {
        return (ent == null) ? null : ent.getId();
    }

    /**
     * Returns null both for a null id and, following ORMLite's queryForId, when no row has that
     * id.
     */
    public static Album fromVO(final ILocalDb localDb, final Long id)
            throws SQLException {
        Album ent;
        if (id == null) {
            ent = null;
        } else {
            Dao<Album, Long> dao = localDb.getDaoImpl(Album.class);
            ent = dao.queryForId(id);
        }

        return ent;
    }

    /**
     * Builds a new, unsaved Album from only the VO's id and name. The database is not read here.
     */
    public static Album fromVO(final ILocalDb localDb, final AlbumVO vo)
            throws SQLException {
        Album ent;
        if (vo == null) {
            ent = null;
        } else {
            ent = new Album();
            ent.setId(vo.getId());
            ent.setName(vo.getName());
        }

        return ent;
    }

}
