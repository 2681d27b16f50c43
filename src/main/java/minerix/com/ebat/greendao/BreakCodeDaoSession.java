/*
 * Wraps one database connection and exposes the single CarBreakCodeBeanDao built from the master's
 * config. Each session gets its own copy of that config, so identity scopes are not shared between
 * sessions.
 */
package minerix.com.ebat.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import minerix.com.ebat.bean.CarBreakCodeBean;

public class BreakCodeDaoSession extends AbstractDaoSession {

    private final DaoConfig carBreakCodeBeanDaoConfig;

    private final CarBreakCodeBeanDao carBreakCodeBeanDao;

    public BreakCodeDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's shared map. If the
        // DAO class was never registered, get returns null and clone throws a
        // NullPointerException.
        carBreakCodeBeanDaoConfig = daoConfigMap.get(CarBreakCodeBeanDao.class).clone();
        carBreakCodeBeanDaoConfig.initIdentityScope(type);

        carBreakCodeBeanDao = new CarBreakCodeBeanDao(carBreakCodeBeanDaoConfig, this);

        // Registering by entity class lets the session's generic methods route CarBreakCodeBean
        // objects to this DAO.
        registerDao(CarBreakCodeBean.class, carBreakCodeBeanDao);
    }

    public CarBreakCodeBeanDao getCarBreakCodeBeanDao() {
        return carBreakCodeBeanDao;
    }

}
