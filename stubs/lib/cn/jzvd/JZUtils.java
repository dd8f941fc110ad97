// Stand-in for JiaoZiVideoPlayer's JZUtils (the app's modified copy); written for this app, not the library's code.
package cn.jzvd;

public class JZUtils {
    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object uri) {
        if (dataSourceObjects == null || uri == null) {
            return false;
        }
        for (Object source : dataSourceObjects) {
            if (uri.equals(source)) {
                return true;
            }
        }
        return false;
    }
}
