/*
 * Per-session holder for the cache DAO: it copies the master's CacheEntityDao configuration, gives
 * the copy its own identity scope and registers the DAO.
 */
package com.ralvonia.cache;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class CacheDaoSession extends AbstractDaoSession {

    private final DaoConfig cacheEntityDaoConfig;

    private final CacheEntityDao cacheEntityDao;

    public CacheDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloned so this session's identity scope stays separate from the scopes of other sessions
        // built from the same map.
        cacheEntityDaoConfig = daoConfigMap.get(CacheEntityDao.class).clone();
        cacheEntityDaoConfig.initIdentityScope(type);
        cacheEntityDao = new CacheEntityDao(cacheEntityDaoConfig, this);
        // Lets the generic session methods find this DAO for CacheEntity.
        registerDao(CacheEntity.class, cacheEntityDao);
    }


    public CacheEntityDao getCacheEntityDao() {
        return cacheEntityDao;
    }

}
