package cn.melvirio.bluesky.utils;

public class HtmlFormat {

    /**
     * Wraps the HTML so a WebView fits its images to the screen width.
     */
    public static String getNewContent(String html) {
        // null content gives an empty body. max-width only shrinks images wider than the screen,
        // and height:auto keeps their ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }
}
