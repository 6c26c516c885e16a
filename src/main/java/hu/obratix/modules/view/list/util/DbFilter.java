/*
 * Base for list filters that read entities of one type from the local database and turn them into
 * list items. A subclass implements filter(Dao) to run its query. The public filter(ILocalDb)
 * looks up the DAO for dbClass, runs that query and maps each row through convert. By default,
 * convert passes an entity through unchanged only when its runtime class is exactly listClass.
 */
package hu.obratix.modules.view.list.util;

import com.j256.ormlite.dao.Dao;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.view.list.Filter;
import hu.obratix.core.intf.IsomBean;
import hu.obratix.core.intf.ListItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic class for filters that exchange data with the local db.
 * @param <I> item type
 * @param <D> db entity class
 */
public abstract class DbFilter<I extends ListItem,
        D extends IsomBean<Long>> implements Filter {

    /**
     * Stays the empty string when the two-argument constructor is used.
     */
    private String title = "";

    public Class<D> getDbClass() {
        return dbClass;
    }

    public void setDbClass(final Class<D> dbClass) {
        this.dbClass = dbClass;
    }

    private Class<D> dbClass;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }


    public DbFilter(final Class<D> inDbClass, final Class<I> inListClass) {
        setDbClass(inDbClass);
        this.listClass = inListClass;
    }

    public DbFilter(final Class<D> inDbClass, final Class<I> inListClass, final String inTitle) {
        this.title = inTitle;
        setDbClass(inDbClass);
        this.listClass = inListClass;
    }

    public final List<I> filter(final ILocalDb localDb) throws SQLException {
        Dao<D, Long> dao = localDb.getDaoImpl(getDbClass());
        // Each result row maps to exactly one item, in order, and a row that fails conversion
        // becomes a null entry rather than being dropped.
        return convertList(filter(dao), localDb);
    }
    private List<I> convertList(final List<D> filter, final ILocalDb localDb) {
        List<I> ret = new ArrayList<>();
        for (D d : filter) {
            ret.add(convert(d, localDb));
        }
        return ret;
    }

    /**
     * Converts from the DB entity to the list item.
     * @param d db item
     * @param localDb db access object
     * @return list item
     */
    public I convert(final D d, final ILocalDb localDb) {
        return convertTo(d, localDb);
    }

    protected I convertTo(final D d, final ILocalDb localDb) {
        // Uses exact class equality, so an instance of a subclass of listClass also yields null,
        // as does a null entity.
        return d != null && d.getClass().equals(getListClass()) ? (I) d : null;
    }

    public abstract List<D> filter(Dao<D, Long> dao) throws SQLException;

    public Class<I> getListClass() {
        return listClass;
    }

    public void setListClass(final Class<I> listClass) {
        this.listClass = listClass;
    }

    private Class<I> listClass;

}
