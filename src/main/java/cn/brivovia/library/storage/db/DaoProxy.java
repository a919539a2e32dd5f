package cn.brivovia.library.storage.db;

import java.io.Serializable;

/**
 * A DAO a module hands to the host through the "msg_register_dao_proxy" message, to be kept by
 * {@link ModuleDaoProxyManager}.
 */
public interface DaoProxy extends Serializable {
}
