package se.dravotra.tools.color;

import se.dravotra.tools.c.Logger;

public class HtmlColorParser {

    private final Logger logger;

    public HtmlColorParser(Logger logger) {
        this.logger = logger;
    }

    /**
     * Returns the color from a html color string, supports strings with or without alpha, #FFF is not supported
     * examples
     * #FFFFFFFF correct
     * #FFFFFF correct
     * #FFF incorrect
     * FFFFFFFF incorrect
     * FFFFFF incorrect
     * FFF incorrect
     */
    public int parseColor(String htmlColor, int defaultvalue) {
        // Null input returns the default without logging anything.
        int result = defaultvalue;
        if (htmlColor != null) {
            try {
                if (htmlColor.startsWith("#")) {
                    if (htmlColor.length() == 7 || htmlColor.length() == 9) {
                        // Parsed as a long because eight hex digits above 7FFFFFFF would overflow
                        // an int parse. The cast keeps the low 32 bits, so "#80FF0000" becomes
                        // 0x80FF0000. Non-hex digits throw, and the default is returned.
                        result = (int) Long.parseLong(htmlColor.substring(1), 16);
                        // colors without alpha are made fully opaque
                        if (htmlColor.length() == 7) {
                            // For example, "#FF0000" parses to 0x00FF0000 and ends as 0xFFFF0000.
                            result |= 0xFF000000;
                        }
                    } else {
                        logger.debug("htmlColorToInteger, color not on correct format: " + htmlColor);
                    }
                } else {
                    logger.debug("htmlColorToInteger, color not on correct format: " + htmlColor);
                }
            } catch (Exception e) {
                logger.logThrowable("htmlColorToInteger, color not on correct format: " + htmlColor, e);
            }
        }
        return result;
    }
}
