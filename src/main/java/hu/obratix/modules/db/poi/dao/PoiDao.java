/*
 * Static mappings between the Poi entity, its Long id and the PoiVO and PoiDetailsVO value
 * objects. toPoiDetailsVO and toPoiVO copy the same entity fields and return null for a null
 * entity. The details form adds a last-modification time, business hours and albums, all supplied
 * by the caller rather than read from Poi. The summary form adds a favourite flag. fromVO either
 * loads a Poi by id or builds an unsaved one from a details VO.
 */
package hu.obratix.modules.db.poi.dao;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.institution.vo.BusinessHoursVO;
import hu.obratix.modules.db.poi.Poi;
import hu.obratix.poi.vo.AlbumVO;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.poi.vo.PoiVO;

import java.sql.SQLException;
import java.util.List;

public class PoiDao {

    /**
     * The caller must gather the last-mod time, business hours and albums beforehand. They are
     * passed through by reference, and a null simply leaves that VO field null.
     */
    public static PoiDetailsVO toPoiDetailsVO(final Poi ent,
            final Long pLastModTime,
            final List<BusinessHoursVO> pBusinessHours,
            final List<AlbumVO> pAlbums) {
        PoiDetailsVO vo;
        if (ent == null) {
            vo = null;
        } else {
            vo = new PoiDetailsVO();
            vo.setId(ent.getId());
            vo.setName(ent.getName());

            vo.setAddress(ent.getAddress());

            vo.setEmail(ent.getEmail());
            vo.setPhone(ent.getPhone());
            vo.setFax(ent.getFax());

            vo.setDescription(ent.getDescription());

            vo.setLatitude(ent.getLatitude());
            vo.setLongitude(ent.getLongitude());

            vo.setWebsite(ent.getWebsite());
            vo.setPhoto(ent.getPhoto());
            vo.setLastModTime(pLastModTime);
            vo.setBusinessHours(pBusinessHours);
            vo.setAlbums(pAlbums);
            vo.setRating(ent.getRating());
        }

        return vo;
    }

    /**
     * The favourite flag is not stored on Poi. It is passed through unchanged, so a null Boolean
     * stays null in the VO.
     */
    public static PoiVO toPoiVO(final Poi ent, final Boolean pIsFavourite) {
        PoiVO vo;
        if (ent == null) {
            vo = null;
        } else {
            vo = new PoiVO();
            vo.setId(ent.getId());
            vo.setName(ent.getName());

            vo.setAddress(ent.getAddress());

            vo.setEmail(ent.getEmail());
            vo.setPhone(ent.getPhone());
            vo.setFax(ent.getFax());

            vo.setDescription(ent.getDescription());

            vo.setLatitude(ent.getLatitude());
            vo.setLongitude(ent.getLongitude());

            vo.setWebsite(ent.getWebsite());
            vo.setPhoto(ent.getPhoto());
            vo.setIsFavourite(pIsFavourite);
            vo.setRating(ent.getRating());
        }

        return vo;
    }

    public static Long toLong(final Poi ent) {
        return (ent == null) ? null : ent.getId();
    }

    /**
     * Returns null for a null id, and also when queryForId finds no row.
     */
    public static Poi fromVO(final ILocalDb localDb, final Long id)
            throws SQLException {
        Poi ent;
        if (id == null) {
            ent = null;
        } else {
            Dao<Poi, Long> dao = localDb.getDaoImpl(Poi.class);
            ent = dao.queryForId(id);
        }

        return ent;
    }

    /**
     * Copies twelve fields into a new, unsaved entity without reading the database. The last-mod
     * time, business hours and albums are dropped, so converting back with toPoiDetailsVO needs
     * them supplied again.
     */
    public static Poi fromVO(final ILocalDb localDb, final PoiDetailsVO vo)
            throws SQLException {
        Poi ent;
        if (vo == null) {
            ent = null;
        } else {
            ent = new Poi();
            ent.setId(vo.getId());
            ent.setName(vo.getName());
            ent.setAddress(vo.getAddress());
            ent.setEmail(vo.getEmail());
            ent.setPhone(vo.getPhone());
            ent.setFax(vo.getFax());
            ent.setDescription(vo.getDescription());
            ent.setLatitude(vo.getLatitude());
            ent.setLongitude(vo.getLongitude());
            ent.setWebsite(vo.getWebsite());
            ent.setPhoto(vo.getPhoto());
            ent.setRating(vo.getRating());
        }

        return ent;
    }

}
