package minerix.com.ebat.greendao.repository;

/**
 * 占位类
 */
class Placeholder {
}
