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

    /** "column IN (?, ...)", one placeholder an id; {@link #whereArgs} gives the values. */
    public static String buildWhereClause(String column, Collection<Long> ids) {
        StringBuilder where = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < ids.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        return where.append(')').toString();
    }

    /** The ids as where-arguments, in the order {@link #buildWhereClause} writes their placeholders. */
    public static String[] whereArgs(Collection<Long> ids) {
        String[] args = new String[ids.size()];
        int i = 0;
        for (Long id : ids) {
            args[i++] = String.valueOf(id);
        }
        return args;
    }
}
