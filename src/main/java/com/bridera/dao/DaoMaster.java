/*
 * Builds and opens the greenDAO database at schema version 9. It creates and drops every entity
 * table, registers each DAO class, and hands out DaoSession objects that share its database and
 * DAO configuration map. The nested helpers plug into Android's SQLiteOpenHelper lifecycle:
 * onCreate builds all tables, and DevOpenHelper answers any upgrade by discarding everything and
 * rebuilding. The usual order is to open a SQLiteDatabase through a helper, wrap it in a
 * DaoMaster, then call newSession to get DAO access.
 */
package com.bridera.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 9): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster, so raising it makes Android call
     * onUpgrade on any existing database stored with a lower version; with DevOpenHelper that
     * wipes all stored rows.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO receives the same flag, and greenDAO adds IF NOT EXISTS to its CREATE TABLE
        // when it is true; with false, creating a table that already exists raises an SQL error
        // and stops the remaining creations.
        JdxOrderEntityDao.createTable(db, ifNotExists);
        JdxOrderUpdateEntityDao.createTable(db, ifNotExists);
        CategoryEntityDao.createTable(db, ifNotExists);
        ProductEntityDao.createTable(db, ifNotExists);
        ProductPropEntityDao.createTable(db, ifNotExists);
        PrinterEntityDao.createTable(db, ifNotExists);
        PackageEntityDao.createTable(db, ifNotExists);
        PackageListEntityDao.createTable(db, ifNotExists);
        CartEntityDao.createTable(db, ifNotExists);
        CartPackageEntityDao.createTable(db, ifNotExists);
        CartTasteEntityDao.createTable(db, ifNotExists);
        EmployeeEntityDao.createTable(db, ifNotExists);
        RoleEntityDao.createTable(db, ifNotExists);
        JobChangeEntityDao.createTable(db, ifNotExists);
        TasteCategoryEntityDao.createTable(db, ifNotExists);
        TasteEntityDao.createTable(db, ifNotExists);
        OrderEntityDao.createTable(db, ifNotExists);
        OrderPaymentEntityDao.createTable(db, ifNotExists);
        OrderProductEntityDao.createTable(db, ifNotExists);
        OrderProductPackageEntityDao.createTable(db, ifNotExists);
        OrderProductTasteEntityDao.createTable(db, ifNotExists);
        OrderTakewayEntityDao.createTable(db, ifNotExists);
        MemberOpenEntityDao.createTable(db, ifNotExists);
        MemberPayEntityDao.createTable(db, ifNotExists);
        MemberRechargeEntityDao.createTable(db, ifNotExists);
        GuaDanEntityDao.createTable(db, ifNotExists);
        TableCategoryEntityDao.createTable(db, ifNotExists);
        TableEntityDao.createTable(db, ifNotExists);
        ErrorPaymentDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true each DROP TABLE tolerates a missing table, which matters when an
        // older schema never had some of these 29 tables.
        JdxOrderEntityDao.dropTable(db, ifExists);
        JdxOrderUpdateEntityDao.dropTable(db, ifExists);
        CategoryEntityDao.dropTable(db, ifExists);
        ProductEntityDao.dropTable(db, ifExists);
        ProductPropEntityDao.dropTable(db, ifExists);
        PrinterEntityDao.dropTable(db, ifExists);
        PackageEntityDao.dropTable(db, ifExists);
        PackageListEntityDao.dropTable(db, ifExists);
        CartEntityDao.dropTable(db, ifExists);
        CartPackageEntityDao.dropTable(db, ifExists);
        CartTasteEntityDao.dropTable(db, ifExists);
        EmployeeEntityDao.dropTable(db, ifExists);
        RoleEntityDao.dropTable(db, ifExists);
        JobChangeEntityDao.dropTable(db, ifExists);
        TasteCategoryEntityDao.dropTable(db, ifExists);
        TasteEntityDao.dropTable(db, ifExists);
        OrderEntityDao.dropTable(db, ifExists);
        OrderPaymentEntityDao.dropTable(db, ifExists);
        OrderProductEntityDao.dropTable(db, ifExists);
        OrderProductPackageEntityDao.dropTable(db, ifExists);
        OrderProductTasteEntityDao.dropTable(db, ifExists);
        OrderTakewayEntityDao.dropTable(db, ifExists);
        MemberOpenEntityDao.dropTable(db, ifExists);
        MemberPayEntityDao.dropTable(db, ifExists);
        MemberRechargeEntityDao.dropTable(db, ifExists);
        GuaDanEntityDao.dropTable(db, ifExists);
        TableCategoryEntityDao.dropTable(db, ifExists);
        TableEntityDao.dropTable(db, ifExists);
        ErrorPaymentDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it supplies no onUpgrade, so every concrete subclass must choose its
     * own upgrade policy.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // The version is fixed here rather than taken from the caller, keeping the helper and
            // DaoMaster on the same schema number.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is fine because SQLiteOpenHelper calls onCreate only for a database
            // file that has no version yet, so none of these tables can exist.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops before recreating, so every row is lost; for example, a device holding a version 8
         * database gets all 29 tables dropped and recreated empty when it first opens with version
         * 9.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Reuses the parent's onCreate so the rebuilt schema matches a fresh install exactly.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registerDaoClass call adds a DaoConfig for that class to daoConfigMap; only classes
        // registered here are present in the map that newSession passes on.
        super(db, SCHEMA_VERSION);
        registerDaoClass(JdxOrderEntityDao.class);
        registerDaoClass(JdxOrderUpdateEntityDao.class);
        registerDaoClass(CategoryEntityDao.class);
        registerDaoClass(ProductEntityDao.class);
        registerDaoClass(ProductPropEntityDao.class);
        registerDaoClass(PrinterEntityDao.class);
        registerDaoClass(PackageEntityDao.class);
        registerDaoClass(PackageListEntityDao.class);
        registerDaoClass(CartEntityDao.class);
        registerDaoClass(CartPackageEntityDao.class);
        registerDaoClass(CartTasteEntityDao.class);
        registerDaoClass(EmployeeEntityDao.class);
        registerDaoClass(RoleEntityDao.class);
        registerDaoClass(JobChangeEntityDao.class);
        registerDaoClass(TasteCategoryEntityDao.class);
        registerDaoClass(TasteEntityDao.class);
        registerDaoClass(OrderEntityDao.class);
        registerDaoClass(OrderPaymentEntityDao.class);
        registerDaoClass(OrderProductEntityDao.class);
        registerDaoClass(OrderProductPackageEntityDao.class);
        registerDaoClass(OrderProductTasteEntityDao.class);
        registerDaoClass(OrderTakewayEntityDao.class);
        registerDaoClass(MemberOpenEntityDao.class);
        registerDaoClass(MemberPayEntityDao.class);
        registerDaoClass(MemberRechargeEntityDao.class);
        registerDaoClass(GuaDanEntityDao.class);
        registerDaoClass(TableCategoryEntityDao.class);
        registerDaoClass(TableEntityDao.class);
        registerDaoClass(ErrorPaymentDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, under which greenDAO caches entities by key within the
        // session, so loading the same row twice in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to skip the
        // per-session entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
