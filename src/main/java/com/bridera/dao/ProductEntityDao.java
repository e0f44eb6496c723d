/*
 * Maps ProductEntity objects to the twelve-column PRODUCT_ENTITY table, keyed by MENU_ID and
 * grouped by CATEGORY_ID. The AbstractDao base drives the row work: bindValues writes an entity
 * into a reused statement, readKey and the two readEntity methods turn a cursor row at a given
 * offset into a key or an object, and updateKeyAfterInsert puts the new row id into menu_id. Each
 * of these relies on the column order set by createTable and mirrored by Properties. The DAO also
 * keeps its DaoSession to pass to attached entities, and it lists the products of one category
 * through a query compiled once and used through a per-thread copy.
 */
package com.bridera.dao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import com.bridera.bean.ProductEntity;

/** 
 * DAO for table "PRODUCT_ENTITY".
*/
public class ProductEntityDao extends AbstractDao<ProductEntity, Long> {

    public static final String TABLENAME = "PRODUCT_ENTITY";

    /**
     * Properties of entity ProductEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 11 are the column positions in createTable and readEntity; bindValues
         * binds each at the ordinal plus one, so Menu_id goes to index 1 and Package_flag to index
         * 12.
         */
        public final static Property Menu_id = new Property(0, Long.class, "menu_id", true, "MENU_ID");
        public final static Property Category_id = new Property(1, Long.class, "category_id", false, "CATEGORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Info = new Property(3, String.class, "info", false, "INFO");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Unit = new Property(5, String.class, "unit", false, "UNIT");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property Price = new Property(7, Double.class, "price", false, "PRICE");
        public final static Property Mprice = new Property(8, Double.class, "mprice", false, "MPRICE");
        public final static Property Sort = new Property(9, Integer.class, "sort", false, "SORT");
        public final static Property Prop = new Property(10, Integer.class, "prop", false, "PROP");
        public final static Property Package_flag = new Property(11, Integer.class, "package_flag", false, "PACKAGE_FLAG");
    };

    /**
     * Null unless the two-argument constructor ran; attachEntity passes whatever is here to each
     * entity.
     */
    private DaoSession daoSession;

    /**
     * Cached by _queryCategoryEntity_Products on its first call and reused afterwards.
     */
    private Query<ProductEntity> categoryEntity_ProductsQuery;

    public ProductEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ProductEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MENU_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is SQLite's row id: a plain
        // insert of a menu id already present fails, and a null one is filled in by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_ENTITY\" (" + //
                "\"MENU_ID\" INTEGER PRIMARY KEY ," + // 0: menu_id
                "\"CATEGORY_ID\" INTEGER," + // 1: category_id
                "\"NAME\" TEXT," + // 2: name
                "\"INFO\" TEXT," + // 3: info
                "\"ICON\" TEXT," + // 4: icon
                "\"UNIT\" TEXT," + // 5: unit
                "\"IMAGE\" TEXT," + // 6: image
                "\"PRICE\" REAL," + // 7: price
                "\"MPRICE\" REAL," + // 8: mprice
                "\"SORT\" INTEGER," + // 9: sort
                "\"PROP\" INTEGER," + // 10: prop
                "\"PACKAGE_FLAG\" INTEGER);"); // 11: package_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProductEntity entity) {
        // Must come first: the statement is shared between entities, and without this step a null
        // field would keep the value bound for the previous product.
        stmt.clearBindings();
 
        Long menu_id = entity.getMenu_id();
        if (menu_id != null) {
            // A null menu_id is left unbound so SQLite assigns the key, which updateKeyAfterInsert
            // later copies back.
            stmt.bindLong(1, menu_id);
        }
 
        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(2, category_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(4, info);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            // PRICE and MPRICE are REAL columns bound as doubles; a null price is stored as NULL,
            // not 0.
            stmt.bindDouble(8, price);
        }
 
        Double mprice = entity.getMprice();
        if (mprice != null) {
            stmt.bindDouble(9, mprice);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            // SORT, PROP and PACKAGE_FLAG are Integer fields widened to long for binding and read
            // back with getInt.
            stmt.bindLong(10, sort);
        }
 
        Integer prop = entity.getProp();
        if (prop != null) {
            stmt.bindLong(11, prop);
        }
 
        Integer package_flag = entity.getPackage_flag();
        if (package_flag != null) {
            stmt.bindLong(12, package_flag);
        }
    }

    @Override
    protected void attachEntity(ProductEntity entity) {
        super.attachEntity(entity);
        // After the base attach, hands the entity the stored session; with the one-argument
        // constructor that session is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset+0, so with offset 0 it is the first column of the row;
        // NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 through offset+11 in createTable order; each
        // isNull check turns SQL NULL into a null field.
        ProductEntity entity = new ProductEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // menu_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // info
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // price
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // mprice
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sort
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // prop
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // package_flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductEntity entity, int offset) {
        // Overwrites every field of an existing instance from the same twelve columns, including
        // fields that are NULL in the row, which become null.
        entity.setMenu_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setMprice(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSort(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setProp(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPackage_flag(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProductEntity entity, long rowId) {
        // The insert's row id becomes menu_id, so an entity inserted with a null menu_id comes
        // back holding the key SQLite chose.
        entity.setMenu_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductEntity entity) {
        // The key is menu_id; it is null for a null entity or for one whose menu_id is not yet
        // set.
        if(entity != null) {
            return entity.getMenu_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, since readEntity and updateKeyAfterInsert change instances in place through
        // setters.
        return true;
    }
    
    /** Internal query to resolve the "products" to-many relationship of CategoryEntity. */
    public List<ProductEntity> _queryCategoryEntity_Products(Long category_id) {
        // Locks on the DAO so only one thread builds and stores the query; calls after that find
        // it already set.
        synchronized (this) {
            if (categoryEntity_ProductsQuery == null) {
                QueryBuilder<ProductEntity> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder, which is filled with category_id
                // on each call.
                queryBuilder.where(Properties.Category_id.eq(null));
                categoryEntity_ProductsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread instance, so two threads asking for different
        // categories do not overwrite each other's parameter.
        Query<ProductEntity> query = categoryEntity_ProductsQuery.forCurrentThread();
        query.setParameter(0, category_id);
        // For category_id 4, returns every product with CATEGORY_ID = 4 in whatever order SQLite
        // yields, since no ordering is set, or an empty list if none match.
        return query.list();
    }

}
