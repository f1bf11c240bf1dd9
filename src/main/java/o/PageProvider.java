package o;

/**
 * 用于获取Page对象的接口。
 *
 */
public interface PageProvider {
    /**
     * 提供页对象的方法。
     *
     * @param pos 页索引
     * @return在index pos中找到的页面对象
     */
    Page getPage(int pos);
}
