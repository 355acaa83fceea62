package cn.zensaro.biz.helper;

import android.text.TextUtils;

import java.util.Collection;

/** String helpers of the IM engine. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** "column IN (id, ...)"; the ids are numbers, so they are written into the clause. */
    public static String buildWhereClause(String column, Collection<Long> ids) {
        StringBuilder where = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (Long id : ids) {
            if (!first) {
                where.append(',');
            }
            where.append(id.longValue());
            first = false;
        }
        return where.append(')').toString();
    }
}
