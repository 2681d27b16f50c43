/*
 * Looks up diagnostic trouble code entries in the fault-code database through a lazily created
 * singleton. findByCode returns null when the code is null, the DAO is unavailable or nothing
 * matches.
 */
package minerix.com.ebat.greendao.repository;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import minerix.com.ebat.bean.CarBreakCodeBean;
import minerix.com.ebat.greendao.BreakCodeDbManager;
import minerix.com.ebat.greendao.CarBreakCodeBeanDao;

/**
 * 故障码数据仓库
 */
public class BreakCodeRepository {

    public static BreakCodeRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BreakCodeRepository() {
        super();
    }

    /***
     * 根据故障码查询故障码库
     */
    public CarBreakCodeBean findByCode(String code) {
        if (code == null) {
            return null;
        }
        AbstractDao<CarBreakCodeBean, Void> dao = BreakCodeDbManager.getInstance().getBreakCodeDao();
        if (dao == null) {
            return null;
        }
        List<CarBreakCodeBean> results = dao.queryBuilder()
                .where(CarBreakCodeBeanDao.Properties.dtcCode.eq(code))
                .list();
        // When several rows share the code, only the first is returned, and the query sets no
        // ordering.
        return (results == null || results.size() == 0) ? null : results.get(0);
    }

    private static class SingletonHolder {

        /**
         * Created when getInstance first touches the holder class, under the JVM's
         * class-initialisation locking.
         */
        private static final BreakCodeRepository INSTANCE = new BreakCodeRepository();
    }

}
