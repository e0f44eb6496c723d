/*
 * Maps JdxOrderUpdateEntity objects to the JDX_ORDER_UPDATE_ENTITY table for greenDAO's
 * AbstractDao and also serves the list of these rows belonging to one JdxOrderEntity, matched by
 * ORDER_ID. The row mapping follows the usual pattern: bindValues writes non-null fields by
 * 1-based index and readEntity reads them back from offset + ordinal. The relation method builds
 * its query once, caches it in a field shared by all callers, and gives each call a per-thread
 * copy with the order id set.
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

import com.bridera.bean.JdxOrderUpdateEntity;

/** 
 * DAO for table "JDX_ORDER_UPDATE_ENTITY".
*/
public class JdxOrderUpdateEntityDao extends AbstractDao<JdxOrderUpdateEntity, Long> {

    public static final String TABLENAME = "JDX_ORDER_UPDATE_ENTITY";

    /**
     * Properties of entity JdxOrderUpdateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property RefundStatus = new Property(2, String.class, "refundStatus", false, "REFUND_STATUS");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
    };

    /**
     * Built lazily on the first relation lookup and reused afterwards; the lock on this DAO guards
     * it only while it is being built.
     */
    private Query<JdxOrderUpdateEntity> jdxOrderEntity_JdxOrderUpdateEntityListQuery;

    public JdxOrderUpdateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public JdxOrderUpdateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so for a null id SQLite picks one more
        // than the current largest key, which can reuse the key of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"JDX_ORDER_UPDATE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"REFUND_STATUS\" TEXT," + // 2: refundStatus
                "\"STATUS\" INTEGER);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDX_ORDER_UPDATE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, JdxOrderUpdateEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String refundStatus = entity.getRefundStatus();
        if (refundStatus != null) {
            stmt.bindString(3, refundStatus);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is bound as a long and read back with getInt into an Integer; a
            // null status leaves the column NULL.
            stmt.bindLong(4, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JdxOrderUpdateEntity readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getLong, getString and getInt cannot return
        // null for a NULL column on their own; with offset 0, status comes from column 3.
        JdxOrderUpdateEntity entity = new JdxOrderUpdateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // refundStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JdxOrderUpdateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRefundStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(JdxOrderUpdateEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JdxOrderUpdateEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "jdxOrderUpdateEntityList" to-many relationship of JdxOrderEntity. */
    public List<JdxOrderUpdateEntity> _queryJdxOrderEntity_JdxOrderUpdateEntityList(String orderId) {
        // Only the lazy build is synchronized; once the field is set, later callers read it
        // without taking the lock.
        synchronized (this) {
            if (jdxOrderEntity_JdxOrderUpdateEntityListQuery == null) {
                QueryBuilder<JdxOrderUpdateEntity> queryBuilder = queryBuilder();
                // The condition is created without a value; setParameter(0, ...) below supplies
                // the order id on each call.
                queryBuilder.where(Properties.OrderId.eq(null));
                jdxOrderEntity_JdxOrderUpdateEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter here
        // does not change the value seen by the same query running on another thread.
        Query<JdxOrderUpdateEntity> query = jdxOrderEntity_JdxOrderUpdateEntityListQuery.forCurrentThread();
        query.setParameter(0, orderId);
        // Example: orderId "A1" returns every row whose ORDER_ID equals "A1", or an empty list
        // when none match.
        return query.list();
    }

}
