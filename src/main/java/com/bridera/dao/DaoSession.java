/*
 * Builds one greenDAO session over a single SQLiteDatabase, holding one DAO for each of 29 entity
 * types. The constructor takes the per-DAO configurations supplied by the caller and clones each
 * one, so that this session gets its own identity scope of the requested type. It then creates
 * each DAO from its clone with a back reference to the session, and registers the DAO under its
 * entity class so the base class's generic entity methods can reach it. Getters hand out those
 * DAOs for typed queries. clear() empties every per-session identity scope, so later loads read
 * fresh rows from the database.
 */
package com.bridera.dao;

import android.database.sqlite.SQLiteDatabase;

import com.bridera.bean.CartEntity;
import com.bridera.bean.CartPackageEntity;
import com.bridera.bean.CartTasteEntity;
import com.bridera.bean.CategoryEntity;
import com.bridera.bean.EmployeeEntity;
import com.bridera.bean.ErrorPaymentEntity;
import com.bridera.bean.GuaDanEntity;
import com.bridera.bean.JdxOrderEntity;
import com.bridera.bean.JdxOrderUpdateEntity;
import com.bridera.bean.JobChangeEntity;
import com.bridera.bean.MemberOpenEntity;
import com.bridera.bean.MemberPayEntity;
import com.bridera.bean.MemberRechargeEntity;
import com.bridera.bean.OrderEntity;
import com.bridera.bean.OrderPaymentEntity;
import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;
import com.bridera.bean.OrderTakewayEntity;
import com.bridera.bean.PackageEntity;
import com.bridera.bean.PackageListEntity;
import com.bridera.bean.PrinterEntity;
import com.bridera.bean.ProductEntity;
import com.bridera.bean.ProductPropEntity;
import com.bridera.bean.RoleEntity;
import com.bridera.bean.TableCategoryEntity;
import com.bridera.bean.TableEntity;
import com.bridera.bean.TasteCategoryEntity;
import com.bridera.bean.TasteEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends AbstractDaoSession. The base class keeps the database handle passed to super and the
 * entity-class-to-DAO map that registerDao fills. Session-level calls such as insert or load find
 * their DAO by looking up the entity's runtime class in that map.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned configuration per DAO, each carrying this session's own identity scope. The DAOs
     * are built from these, but the fields stay referenced because clear() reaches each scope
     * through them.
     */
    private final DaoConfig jdxOrderEntityDaoConfig;
    private final DaoConfig jdxOrderUpdateEntityDaoConfig;
    private final DaoConfig categoryEntityDaoConfig;
    private final DaoConfig productEntityDaoConfig;
    private final DaoConfig productPropEntityDaoConfig;
    private final DaoConfig printerEntityDaoConfig;
    private final DaoConfig packageEntityDaoConfig;
    private final DaoConfig packageListEntityDaoConfig;
    private final DaoConfig cartEntityDaoConfig;
    private final DaoConfig cartPackageEntityDaoConfig;
    private final DaoConfig cartTasteEntityDaoConfig;
    private final DaoConfig employeeEntityDaoConfig;
    private final DaoConfig roleEntityDaoConfig;
    private final DaoConfig jobChangeEntityDaoConfig;
    private final DaoConfig tasteCategoryEntityDaoConfig;
    private final DaoConfig tasteEntityDaoConfig;
    private final DaoConfig orderEntityDaoConfig;
    private final DaoConfig orderPaymentEntityDaoConfig;
    private final DaoConfig orderProductEntityDaoConfig;
    private final DaoConfig orderProductPackageEntityDaoConfig;
    private final DaoConfig orderProductTasteEntityDaoConfig;
    private final DaoConfig orderTakewayEntityDaoConfig;
    private final DaoConfig memberOpenEntityDaoConfig;
    private final DaoConfig memberPayEntityDaoConfig;
    private final DaoConfig memberRechargeEntityDaoConfig;
    private final DaoConfig guaDanEntityDaoConfig;
    private final DaoConfig tableCategoryEntityDaoConfig;
    private final DaoConfig tableEntityDaoConfig;
    private final DaoConfig errorPaymentDaoDaoConfig;

    /**
     * Each DAO is built once in the constructor and is final, so a getter returns the same
     * instance for the session's whole lifetime. Each DAO is paired with the config field of the
     * same stem above.
     */
    private final JdxOrderEntityDao jdxOrderEntityDao;
    private final JdxOrderUpdateEntityDao jdxOrderUpdateEntityDao;
    private final CategoryEntityDao categoryEntityDao;
    private final ProductEntityDao productEntityDao;
    private final ProductPropEntityDao productPropEntityDao;
    private final PrinterEntityDao printerEntityDao;
    private final PackageEntityDao packageEntityDao;
    private final PackageListEntityDao packageListEntityDao;
    private final CartEntityDao cartEntityDao;
    private final CartPackageEntityDao cartPackageEntityDao;
    private final CartTasteEntityDao cartTasteEntityDao;
    private final EmployeeEntityDao employeeEntityDao;
    private final RoleEntityDao roleEntityDao;
    private final JobChangeEntityDao jobChangeEntityDao;
    private final TasteCategoryEntityDao tasteCategoryEntityDao;
    private final TasteEntityDao tasteEntityDao;
    private final OrderEntityDao orderEntityDao;
    private final OrderPaymentEntityDao orderPaymentEntityDao;
    private final OrderProductEntityDao orderProductEntityDao;
    private final OrderProductPackageEntityDao orderProductPackageEntityDao;
    private final OrderProductTasteEntityDao orderProductTasteEntityDao;
    private final OrderTakewayEntityDao orderTakewayEntityDao;
    private final MemberOpenEntityDao memberOpenEntityDao;
    private final MemberPayEntityDao memberPayEntityDao;
    private final MemberRechargeEntityDao memberRechargeEntityDao;
    private final GuaDanEntityDao guaDanEntityDao;
    private final TableCategoryEntityDao tableCategoryEntityDao;
    private final TableEntityDao tableEntityDao;
    private final ErrorPaymentDao errorPaymentDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every one of the 29 DAO classes used
     * below. A missing key makes get return null, and the following clone() then throws
     * NullPointerException, so no session is returned. The map itself is only read, never
     * modified.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the super call first. The base class keeps db for its own helpers, such as
        // running work inside a transaction.
        super(db);

        // Cloning matters here. The map's configs are shared by every session built from the same
        // map, so the scope is initialised on a private copy to keep this session's cached
        // entities apart. Without the clone, a second session would replace the scope set by the
        // first. The type argument decides which cache, if any, initIdentityScope attaches.
        jdxOrderEntityDaoConfig = daoConfigMap.get(JdxOrderEntityDao.class).clone();
        jdxOrderEntityDaoConfig.initIdentityScope(type);

        // Every block from here to the error-payment config repeats the same two steps, clone then
        // initialise the scope. Keep that order for any added entity, because initialising before
        // cloning would change the shared config.
        jdxOrderUpdateEntityDaoConfig = daoConfigMap.get(JdxOrderUpdateEntityDao.class).clone();
        jdxOrderUpdateEntityDaoConfig.initIdentityScope(type);

        categoryEntityDaoConfig = daoConfigMap.get(CategoryEntityDao.class).clone();
        categoryEntityDaoConfig.initIdentityScope(type);

        productEntityDaoConfig = daoConfigMap.get(ProductEntityDao.class).clone();
        productEntityDaoConfig.initIdentityScope(type);

        productPropEntityDaoConfig = daoConfigMap.get(ProductPropEntityDao.class).clone();
        productPropEntityDaoConfig.initIdentityScope(type);

        printerEntityDaoConfig = daoConfigMap.get(PrinterEntityDao.class).clone();
        printerEntityDaoConfig.initIdentityScope(type);

        packageEntityDaoConfig = daoConfigMap.get(PackageEntityDao.class).clone();
        packageEntityDaoConfig.initIdentityScope(type);

        packageListEntityDaoConfig = daoConfigMap.get(PackageListEntityDao.class).clone();
        packageListEntityDaoConfig.initIdentityScope(type);

        cartEntityDaoConfig = daoConfigMap.get(CartEntityDao.class).clone();
        cartEntityDaoConfig.initIdentityScope(type);

        cartPackageEntityDaoConfig = daoConfigMap.get(CartPackageEntityDao.class).clone();
        cartPackageEntityDaoConfig.initIdentityScope(type);

        cartTasteEntityDaoConfig = daoConfigMap.get(CartTasteEntityDao.class).clone();
        cartTasteEntityDaoConfig.initIdentityScope(type);

        employeeEntityDaoConfig = daoConfigMap.get(EmployeeEntityDao.class).clone();
        employeeEntityDaoConfig.initIdentityScope(type);

        roleEntityDaoConfig = daoConfigMap.get(RoleEntityDao.class).clone();
        roleEntityDaoConfig.initIdentityScope(type);

        jobChangeEntityDaoConfig = daoConfigMap.get(JobChangeEntityDao.class).clone();
        jobChangeEntityDaoConfig.initIdentityScope(type);

        tasteCategoryEntityDaoConfig = daoConfigMap.get(TasteCategoryEntityDao.class).clone();
        tasteCategoryEntityDaoConfig.initIdentityScope(type);

        tasteEntityDaoConfig = daoConfigMap.get(TasteEntityDao.class).clone();
        tasteEntityDaoConfig.initIdentityScope(type);

        orderEntityDaoConfig = daoConfigMap.get(OrderEntityDao.class).clone();
        orderEntityDaoConfig.initIdentityScope(type);

        orderPaymentEntityDaoConfig = daoConfigMap.get(OrderPaymentEntityDao.class).clone();
        orderPaymentEntityDaoConfig.initIdentityScope(type);

        orderProductEntityDaoConfig = daoConfigMap.get(OrderProductEntityDao.class).clone();
        orderProductEntityDaoConfig.initIdentityScope(type);

        orderProductPackageEntityDaoConfig = daoConfigMap.get(OrderProductPackageEntityDao.class).clone();
        orderProductPackageEntityDaoConfig.initIdentityScope(type);

        orderProductTasteEntityDaoConfig = daoConfigMap.get(OrderProductTasteEntityDao.class).clone();
        orderProductTasteEntityDaoConfig.initIdentityScope(type);

        orderTakewayEntityDaoConfig = daoConfigMap.get(OrderTakewayEntityDao.class).clone();
        orderTakewayEntityDaoConfig.initIdentityScope(type);

        memberOpenEntityDaoConfig = daoConfigMap.get(MemberOpenEntityDao.class).clone();
        memberOpenEntityDaoConfig.initIdentityScope(type);

        memberPayEntityDaoConfig = daoConfigMap.get(MemberPayEntityDao.class).clone();
        memberPayEntityDaoConfig.initIdentityScope(type);

        memberRechargeEntityDaoConfig = daoConfigMap.get(MemberRechargeEntityDao.class).clone();
        memberRechargeEntityDaoConfig.initIdentityScope(type);

        guaDanEntityDaoConfig = daoConfigMap.get(GuaDanEntityDao.class).clone();
        guaDanEntityDaoConfig.initIdentityScope(type);

        tableCategoryEntityDaoConfig = daoConfigMap.get(TableCategoryEntityDao.class).clone();
        tableCategoryEntityDaoConfig.initIdentityScope(type);

        tableEntityDaoConfig = daoConfigMap.get(TableEntityDao.class).clone();
        tableEntityDaoConfig.initIdentityScope(type);

        // The field name keeps its doubled "DaoDao". It pairs with ErrorPaymentDao, whose entity
        // key at registration is ErrorPaymentEntity.
        errorPaymentDaoDaoConfig = daoConfigMap.get(ErrorPaymentDao.class).clone();
        errorPaymentDaoDaoConfig.initIdentityScope(type);

        // Order matters here. Each DAO takes a config whose scope is already initialised, so every
        // config is prepared before any DAO exists. Passing this gives each DAO its owning
        // session, which greenDAO DAOs may use to attach the entities they load to that session.
        jdxOrderEntityDao = new JdxOrderEntityDao(jdxOrderEntityDaoConfig, this);
        jdxOrderUpdateEntityDao = new JdxOrderUpdateEntityDao(jdxOrderUpdateEntityDaoConfig, this);
        categoryEntityDao = new CategoryEntityDao(categoryEntityDaoConfig, this);
        productEntityDao = new ProductEntityDao(productEntityDaoConfig, this);
        productPropEntityDao = new ProductPropEntityDao(productPropEntityDaoConfig, this);
        printerEntityDao = new PrinterEntityDao(printerEntityDaoConfig, this);
        packageEntityDao = new PackageEntityDao(packageEntityDaoConfig, this);
        packageListEntityDao = new PackageListEntityDao(packageListEntityDaoConfig, this);
        cartEntityDao = new CartEntityDao(cartEntityDaoConfig, this);
        cartPackageEntityDao = new CartPackageEntityDao(cartPackageEntityDaoConfig, this);
        cartTasteEntityDao = new CartTasteEntityDao(cartTasteEntityDaoConfig, this);
        employeeEntityDao = new EmployeeEntityDao(employeeEntityDaoConfig, this);
        roleEntityDao = new RoleEntityDao(roleEntityDaoConfig, this);
        jobChangeEntityDao = new JobChangeEntityDao(jobChangeEntityDaoConfig, this);
        tasteCategoryEntityDao = new TasteCategoryEntityDao(tasteCategoryEntityDaoConfig, this);
        tasteEntityDao = new TasteEntityDao(tasteEntityDaoConfig, this);
        orderEntityDao = new OrderEntityDao(orderEntityDaoConfig, this);
        orderPaymentEntityDao = new OrderPaymentEntityDao(orderPaymentEntityDaoConfig, this);
        orderProductEntityDao = new OrderProductEntityDao(orderProductEntityDaoConfig, this);
        orderProductPackageEntityDao = new OrderProductPackageEntityDao(orderProductPackageEntityDaoConfig, this);
        orderProductTasteEntityDao = new OrderProductTasteEntityDao(orderProductTasteEntityDaoConfig, this);
        orderTakewayEntityDao = new OrderTakewayEntityDao(orderTakewayEntityDaoConfig, this);
        memberOpenEntityDao = new MemberOpenEntityDao(memberOpenEntityDaoConfig, this);
        memberPayEntityDao = new MemberPayEntityDao(memberPayEntityDaoConfig, this);
        memberRechargeEntityDao = new MemberRechargeEntityDao(memberRechargeEntityDaoConfig, this);
        guaDanEntityDao = new GuaDanEntityDao(guaDanEntityDaoConfig, this);
        tableCategoryEntityDao = new TableCategoryEntityDao(tableCategoryEntityDaoConfig, this);
        tableEntityDao = new TableEntityDao(tableEntityDaoConfig, this);
        errorPaymentDao = new ErrorPaymentDao(errorPaymentDaoDaoConfig, this);

        // Maps each entity class to its DAO in the base class, so calls like insert(entity) or
        // delete(entity) on the session find the DAO from the entity's runtime class. An entity
        // class that is not registered here fails that lookup. Registration comes last because the
        // DAOs must already exist; registering the same class twice would make the later DAO
        // replace the earlier one in the map.
        registerDao(JdxOrderEntity.class, jdxOrderEntityDao);
        registerDao(JdxOrderUpdateEntity.class, jdxOrderUpdateEntityDao);
        registerDao(CategoryEntity.class, categoryEntityDao);
        registerDao(ProductEntity.class, productEntityDao);
        registerDao(ProductPropEntity.class, productPropEntityDao);
        registerDao(PrinterEntity.class, printerEntityDao);
        registerDao(PackageEntity.class, packageEntityDao);
        registerDao(PackageListEntity.class, packageListEntityDao);
        registerDao(CartEntity.class, cartEntityDao);
        registerDao(CartPackageEntity.class, cartPackageEntityDao);
        registerDao(CartTasteEntity.class, cartTasteEntityDao);
        registerDao(EmployeeEntity.class, employeeEntityDao);
        registerDao(RoleEntity.class, roleEntityDao);
        registerDao(JobChangeEntity.class, jobChangeEntityDao);
        registerDao(TasteCategoryEntity.class, tasteCategoryEntityDao);
        registerDao(TasteEntity.class, tasteEntityDao);
        registerDao(OrderEntity.class, orderEntityDao);
        registerDao(OrderPaymentEntity.class, orderPaymentEntityDao);
        registerDao(OrderProductEntity.class, orderProductEntityDao);
        registerDao(OrderProductPackageEntity.class, orderProductPackageEntityDao);
        registerDao(OrderProductTasteEntity.class, orderProductTasteEntityDao);
        registerDao(OrderTakewayEntity.class, orderTakewayEntityDao);
        registerDao(MemberOpenEntity.class, memberOpenEntityDao);
        registerDao(MemberPayEntity.class, memberPayEntityDao);
        registerDao(MemberRechargeEntity.class, memberRechargeEntityDao);
        registerDao(GuaDanEntity.class, guaDanEntityDao);
        registerDao(TableCategoryEntity.class, tableCategoryEntityDao);
        registerDao(TableEntity.class, tableEntityDao);
        // The key here is ErrorPaymentEntity rather than a name matching the DAO, so generic
        // session calls on an ErrorPaymentEntity are routed to errorPaymentDao.
        registerDao(ErrorPaymentEntity.class, errorPaymentDao);
    }
    
    /**
     * Empties the identity scope of each of the 29 configs, so later loads build new entity
     * objects from current rows instead of returning cached ones. Rows in the database are
     * untouched. Objects already held by callers keep their field values. Call this after changes
     * made outside these DAOs, such as raw SQL on the same database, because the caches never see
     * those changes.
     */
    public void clear() {
        jdxOrderEntityDaoConfig.getIdentityScope().clear();
        jdxOrderUpdateEntityDaoConfig.getIdentityScope().clear();
        categoryEntityDaoConfig.getIdentityScope().clear();
        productEntityDaoConfig.getIdentityScope().clear();
        productPropEntityDaoConfig.getIdentityScope().clear();
        printerEntityDaoConfig.getIdentityScope().clear();
        packageEntityDaoConfig.getIdentityScope().clear();
        packageListEntityDaoConfig.getIdentityScope().clear();
        cartEntityDaoConfig.getIdentityScope().clear();
        cartPackageEntityDaoConfig.getIdentityScope().clear();
        cartTasteEntityDaoConfig.getIdentityScope().clear();
        employeeEntityDaoConfig.getIdentityScope().clear();
        roleEntityDaoConfig.getIdentityScope().clear();
        jobChangeEntityDaoConfig.getIdentityScope().clear();
        tasteCategoryEntityDaoConfig.getIdentityScope().clear();
        tasteEntityDaoConfig.getIdentityScope().clear();
        orderEntityDaoConfig.getIdentityScope().clear();
        orderPaymentEntityDaoConfig.getIdentityScope().clear();
        orderProductEntityDaoConfig.getIdentityScope().clear();
        orderProductPackageEntityDaoConfig.getIdentityScope().clear();
        orderProductTasteEntityDaoConfig.getIdentityScope().clear();
        orderTakewayEntityDaoConfig.getIdentityScope().clear();
        memberOpenEntityDaoConfig.getIdentityScope().clear();
        memberPayEntityDaoConfig.getIdentityScope().clear();
        memberRechargeEntityDaoConfig.getIdentityScope().clear();
        guaDanEntityDaoConfig.getIdentityScope().clear();
        tableCategoryEntityDaoConfig.getIdentityScope().clear();
        tableEntityDaoConfig.getIdentityScope().clear();
        errorPaymentDaoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the final DAO created in the constructor and never makes a new one.
     * Every caller of this session therefore shares that DAO's identity scope, and an entity
     * loaded twice by key through it can come back as the same object until clear() runs.
     */
    public JdxOrderEntityDao getJdxOrderEntityDao() {
        return jdxOrderEntityDao;
    }

    public JdxOrderUpdateEntityDao getJdxOrderUpdateEntityDao() {
        return jdxOrderUpdateEntityDao;
    }

    public CategoryEntityDao getCategoryEntityDao() {
        return categoryEntityDao;
    }

    /**
     * All DAOs here share the one SQLiteDatabase given to the constructor, so rows written through
     * one are visible to queries through any other. Cached objects, however, live only in the
     * scope of the DAO that loaded them.
     */
    public ProductEntityDao getProductEntityDao() {
        return productEntityDao;
    }

    public ProductPropEntityDao getProductPropEntityDao() {
        return productPropEntityDao;
    }

    public PrinterEntityDao getPrinterEntityDao() {
        return printerEntityDao;
    }

    public PackageEntityDao getPackageEntityDao() {
        return packageEntityDao;
    }

    public PackageListEntityDao getPackageListEntityDao() {
        return packageListEntityDao;
    }

    /**
     * The DAO is returned as its concrete generated type, not as AbstractDao, so callers can use
     * its typed query builders and property constants directly.
     */
    public CartEntityDao getCartEntityDao() {
        return cartEntityDao;
    }

    public CartPackageEntityDao getCartPackageEntityDao() {
        return cartPackageEntityDao;
    }

    public CartTasteEntityDao getCartTasteEntityDao() {
        return cartTasteEntityDao;
    }

    public EmployeeEntityDao getEmployeeEntityDao() {
        return employeeEntityDao;
    }

    public RoleEntityDao getRoleEntityDao() {
        return roleEntityDao;
    }

    public JobChangeEntityDao getJobChangeEntityDao() {
        return jobChangeEntityDao;
    }

    public TasteCategoryEntityDao getTasteCategoryEntityDao() {
        return tasteCategoryEntityDao;
    }

    public TasteEntityDao getTasteEntityDao() {
        return tasteEntityDao;
    }

    /**
     * With a caching scope type, order entities loaded through this DAO stay in
     * orderEntityDaoConfig's scope. Only clear() on this session drops them; closing or replacing
     * other sessions does not.
     */
    public OrderEntityDao getOrderEntityDao() {
        return orderEntityDao;
    }

    public OrderPaymentEntityDao getOrderPaymentEntityDao() {
        return orderPaymentEntityDao;
    }

    public OrderProductEntityDao getOrderProductEntityDao() {
        return orderProductEntityDao;
    }

    public OrderProductPackageEntityDao getOrderProductPackageEntityDao() {
        return orderProductPackageEntityDao;
    }

    public OrderProductTasteEntityDao getOrderProductTasteEntityDao() {
        return orderProductTasteEntityDao;
    }

    /**
     * Returns the same DAO that registerDao stored for OrderTakewayEntity, so typed calls here and
     * generic session calls on that entity act on one instance and one cache.
     */
    public OrderTakewayEntityDao getOrderTakewayEntityDao() {
        return orderTakewayEntityDao;
    }

    public MemberOpenEntityDao getMemberOpenEntityDao() {
        return memberOpenEntityDao;
    }

    public MemberPayEntityDao getMemberPayEntityDao() {
        return memberPayEntityDao;
    }

    public MemberRechargeEntityDao getMemberRechargeEntityDao() {
        return memberRechargeEntityDao;
    }

    public GuaDanEntityDao getGuaDanEntityDao() {
        return guaDanEntityDao;
    }

    public TableCategoryEntityDao getTableCategoryEntityDao() {
        return tableCategoryEntityDao;
    }

    /**
     * Sessions built from the same config map each have their own TableEntityDao and scope.
     * Objects from this getter are therefore not the same instances as those another session
     * returns for the same row.
     */
    public TableEntityDao getTableEntityDao() {
        return tableEntityDao;
    }

    /**
     * Returns the DAO registered for ErrorPaymentEntity. Its scope is held in
     * errorPaymentDaoDaoConfig and is emptied by clear() together with all the others.
     */
    public ErrorPaymentDao getErrorPaymentDao() {
        return errorPaymentDao;
    }

}
