package o;

/**
 * 根据uri字符串获取{@link SourceHandle}
 */
public interface SourceResolver {
    /**
     * 根据uri字符串获取{@link SourceHandle}
     */
    SourceHandle resolve(String uriString);
}
