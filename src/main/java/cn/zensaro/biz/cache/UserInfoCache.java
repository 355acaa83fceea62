/*
 * Keeps an in-memory map of user records, keyed by numeric user ID, in front of the
 * UserInfoStorage and DatabaseHelper persistence layer, and exposes it through a lazily created
 * singleton. Reads check the map first, fall back to UserInfoStorage and put any result they find
 * into the map. Writes go to storage first and then patch the cached object only if one is already
 * present, so a user who is not cached simply reads the stored row when next loaded. The static
 * query methods skip the map and call storage directly. A static string table, filled once when
 * the class loads, supplies the ContentValues keys and the bulk-update arguments the writers use.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.chatroom.UserInfoImpl;
import cn.zensaro.biz.db.DatabaseHelper;
import cn.zensaro.biz.db.UserInfoStorage;
import cn.zensaro.biz.helper.UserInfoFetcher;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.common.cache.Cache;
import cn.zensaro.common.cache.memory.MemoryCache;
import cn.zensaro.common.database.DatabaseWrapper;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.util.storage.JsonUtils;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor is private, so callers reach instance methods only through getInstance, and all
 * of them share the one userMap.
 */
public final class UserInfoCache {
    /**
     * Eighteen entries, filled in order by the static initializer. Indices 0–3, 6, 7, 9–14, 16 and
     * 17 are used as ContentValues keys, and 4, 5, 8 and 15 are passed to DatabaseHelper.update,
     * so changing an index also changes every method that uses it.
     */
    private static final String[] strings;
    /**
     * Left null by the static initializer and created on the first getInstance call.
     */
    private static UserInfoCache instance;

    private UserInfoCache()
    {
    }

    /**
     * Holds UserInfoImpl objects by user ID. Only getUser, getUserByAppKey and getUsers add
     * entries, and clearCache empties the map; the update methods only change objects that are
     * already in it.
     */
    private Cache<Long, UserInfoImpl> userMap = new MemoryCache<>();

    /**
     * Delegates straight to UserInfoStorage without touching userMap; the other static query
     * methods below work the same way.
     */
    public static long queryUserIdByAppKey(String userID, String appKey)
    {
        return UserInfoStorage.queryUserIdByAppKey(userID, appKey);
    }

    /**
     * Unlike the other lookups, the caller supplies the SQLiteDatabase that the query runs on.
     */
    public static long queryUserIdFromDb(SQLiteDatabase database, String userName)
    {
        return UserInfoStorage.queryUserIdInDb(database, userName);
    }

    public static List<UserInfo> getAllUsers()
    {
        return UserInfoStorage.queryAllUsers();
    }

    public static int getUserLevel(long userID)
    {
        return UserInfoStorage.queryUserLevel(userID);
    }

    public static int getUserStatus(long userID)
    {
        return UserInfoStorage.queryUserStatus(userID);
    }

    /**
     * Because the method is synchronized, the null check and the creation happen as one step, so
     * concurrent first calls still produce a single instance.
     */
    public static synchronized UserInfoCache getInstance()
    {
        if (instance == null)
            instance = new UserInfoCache();
        return instance;
    }

    public static String getUserAppKey(long userID)
    {
        return UserInfoStorage.queryUserAppKey(userID);
    }

    public static int getUserType(long userID)
    {
        return UserInfoStorage.queryUserType(userID);
    }

    public static String getUserName(long userID)
    {
        return UserInfoStorage.queryUserName(userID);
    }

    public static String[] getUserAttributes(long userID)
    {
        return UserInfoStorage.queryUserAttributes(userID);
    }

    /**
     * Used by getUsers after a storage lookup. Entries with a null key or a null value are
     * skipped, so IDs that storage left unfilled are not cached. Always returns true.
     */
    private boolean cacheUsers(Map<Long, UserInfoImpl> users) {
        for (Map.Entry user : users.entrySet()) {
            if ((user.getKey() != null) && (user.getValue() != null))
                ((Cache) this.userMap).put(user.getKey(), user.getValue());
        }
        return true;
    }

    /**
     * Boxes the ID and looks it up in userMap. A null result means the user is not cached; callers
     * then either skip the in-memory patch or go to storage.
     */
    private UserInfoImpl getCachedUser(long userID)
    {
        return this.userMap.get(Long.valueOf(userID));
    }

    /**
     * Keys the entry by the object's own getUserID. For null it caches nothing and returns false.
     */
    private boolean cacheUser(UserInfoImpl userInfoImpl) {
        boolean bool = false;
        if (userInfoImpl != null) {
            this.userMap.put(Long.valueOf(userInfoImpl.getUserID()), userInfoImpl);
            bool = true;
        }
        return bool;
    }

    /**
     * Empties only the in-memory map; stored rows are untouched, so later reads reload users from
     * storage.
     */
    public final void clearCache()
    {
        this.userMap.clear();
    }

    /**
     * Writes 1 or 0 under strings[9], then copies the same number onto the cached object if one
     * exists. The return value is always true, whatever the storage write does.
     */
    public final boolean updateUserFlag(long userID, boolean flag)
    {
        int i = 0;
        ContentValues values = new ContentValues();
        values.put(strings[9], Integer.valueOf(flag ? 1 : 0));
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            if (flag) {
                i = 1;
            }
            user.setFlag(i);
        }
        return true;
    }

    /**
     * Applies one ContentValues to every ID through updateValuesForUsers, then sets the same 0 or
     * 1 on each cached object and skips uncached IDs. Example: IDs [7, 9] with only 9 cached and
     * inBlacklist true write 1 to both rows, and setBlacklist(1) is called on user 9 alone.
     */
    public final boolean updateUsersBlacklist(Collection<Long> userIDs, boolean inBlacklist)
    {
        int i = 0;
        ContentValues values = new ContentValues();
        values.put(strings[2], Integer.valueOf(inBlacklist ? 1 : 0));
        UserInfoStorage.updateValuesForUsers(userIDs, values);
        UserInfoImpl user;
        // i starts at 0 and becomes 1 only when inBlacklist is true, so every cached user in the
        // loop gets the same value.
        for (Iterator iterator = userIDs.iterator(); iterator.hasNext(); ) {
            long l = ((Long)iterator.next()).longValue();
            user = getCachedUser(l);
            if (user != null) {
                if (inBlacklist)
                    i = 1;
                user.setBlacklist(i);
            }
        }
        return true;
    }

    /**
     * Resets the friend value, note name and note text for the given IDs. strings[3] gets 0, and
     * strings[6] and strings[1] get empty strings; these are the same keys that updateNoteName and
     * updateNoteText write, mirrored by the three setter calls on cached objects.
     */
    public final boolean clearNotes(Collection<Long> userIDs)
    {
        ContentValues values = new ContentValues();
        values.put(strings[3], Integer.valueOf(0));
        values.put(strings[6], "");
        values.put(strings[1], "");

        UserInfoStorage.updateValuesForUsers(userIDs, values);
        UserInfoImpl user;
        for (Iterator iterator = userIDs.iterator(); iterator.hasNext(); ) {
            long l = ((Long)iterator.next()).longValue();
            user = getCachedUser(l);
            if (user != null) {
                user.setFriend(false);
                user.setNotename("");
                user.setNoteText("");
            }
        }
        return true;
    }

    /**
     * Same write-then-patch pattern, under key strings[6].
     */
    public final boolean updateNoteName(long userID, String notename)
    {
        ContentValues values = new ContentValues();
        values.put(strings[6], notename);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setNotename(notename);
        }
        return true;
    }

    /**
     * Marks each listed user as a friend and copies any memo name and memo text from the contact
     * entity, all inside one callback passed to DatabaseHelper.runInTransaction. Returns false
     * only for a null map; an empty map still runs the callback and returns true.
     */
    public final boolean updateContacts(final Map<Long, JsonModels.ContactInfoEntity>  contacts)
    {
        if (contacts == null) {
            return false;
        }

        final ContentValues values = new ContentValues();
        // Builds the shared base row with the class table's strings[3], the key that clearNotes
        // resets to 0. Each contact copies this row before memo fields are added.
        values.put(strings[3], Integer.valueOf(1));

        DatabaseHelper.runInTransaction(
                new DatabaseHelper.TransactionCallback()
                {
                    // This field shadows the class's strings field. Every strings[...] inside the
                    // callback, including the memo keys and the log text, indexes this five-entry
                    // array, not the class's eighteen-entry table.
                    private final String[] strings;

                    // Decodes the obfuscated string table of this callback
                    {
                        // Fills the five slots in order with the same XOR scheme as the class's
                        // static initializer, but with its own five key characters. The array is
                        // assigned to the field only after slot 4 is written.
                        int sflag = -1;
                        String[] sarray = new String[5];
                        String str = "";
                        int i = 0;

                        decode:
                        while (true) {
                            char[] cArray = str.toCharArray();
                            int c = cArray.length;
                            int m = 0;
                            boolean flag;
                            if (c != 0 && c <= 1)
                                flag = false;
                            else
                                flag = true;
                            while (true) {
                                if (!flag) {
                                    int l = m;
                                    char[] chars = cArray;
                                    while (true) {
                                        char ch = chars[m];
                                        char key;
                                        switch (l % 5)
                                        {
                                            case 0:
                                                key = 'z';
                                                break;
                                            case 1:
                                                key = 'A';
                                                break;
                                            case 2:
                                                key = '\'';
                                                break;
                                            case 3:
                                                key = 'y';
                                                break;
                                            default:
                                                key = '-';
                                                break;
                                        }
                                        chars[m] = (char)(ch ^ key);
                                        m = l + 1;
                                        if (c != 0) {
                                            break;
                                        }
                                        chars = cArray;
                                        l = m;
                                        m = c;
                                    }
                                    flag = true;
                                    continue;
                                }
                                if (c <= m) {
                                    String s = new String(cArray).intern();
                                    switch (sflag) {
                                        default:
                                            sarray[i] = s;
                                            i = 1;
                                            str = "";
                                            sflag = 0;
                                            continue decode;
                                        case 0:
                                            sarray[i] = s;
                                            i = 2;
                                            str = "";
                                            sflag = 1;
                                            continue decode;
                                        case 1:
                                            sarray[i] = s;
                                            i = 3;
                                            str = "";
                                            sflag = 2;
                                            continue decode;
                                        case 2:
                                            sarray[i] = s;
                                            i = 4;
                                            str = "";
                                            sflag = 3;
                                            continue decode;
                                        case 3:
                                            sarray[i] = s;
                                            strings = sarray;
                                            break decode;
                                    }
                                }
                                flag = false;
                            }
                        }
                    }

                    @Override
                    public final Object execInTransaction(DatabaseWrapper database) throws JMessageException {
                        // Keys must be non-null, because each one is unboxed with longValue before
                        // any write for that contact.
                        for (Map.Entry contact : contacts.entrySet()) {
                            long userID = ((Long)contact.getKey()).longValue();
                            JsonModels.ContactInfoEntity contactInfo = (JsonModels.ContactInfoEntity)contact.getValue();
                            // Fresh copy per contact so memo fields do not carry over to the next contact
                            ContentValues rowValues = new ContentValues(values);

                            // A memo field is added only when both the entity and that field are
                            // non-null; otherwise only the base entry is written and the stored
                            // note stays as it was. Example: 42 → memo_name "A", memo_others null
                            // writes the base entry plus the callback's strings[1] = "A".
                            if ((contactInfo != null) && (contactInfo.memo_name != null)) {
                                rowValues.put(strings[1], contactInfo.memo_name);
                            }

                            if ((contactInfo != null) && (contactInfo.memo_others != null)) {
                                rowValues.put(strings[2], contactInfo.memo_others);
                            }

                            UserInfoStorage.updateValues(rowValues, userID);

                            // The cached user is marked as a friend even when the entity is null.
                            // Its note name and note text are replaced only by non-null memo
                            // values, which matches what was written to storage.
                            UserInfoImpl cachedUser = getCachedUser(userID);

                            if (cachedUser != null) {
                                cachedUser.setFriend(true);

                                if ((contactInfo != null) && (contactInfo.memo_name != null)) {
                                    cachedUser.setNotename(contactInfo.memo_name);
                                }
                                if ((contactInfo != null) && (contactInfo.memo_others != null)) {
                                    cachedUser.setNoteText(contactInfo.memo_others);
                                }
                            }
                            // Logs one line per contact under the callback's strings[0] tag,
                            // joining its strings[3], the user ID, its strings[4] and the full row
                            // that was written.
                            Logger2.info(strings[0],
                                    new StringBuilder(strings[3]).append(userID).append(strings[4]).append(rowValues).toString());
                        }
                        // The callback's result is not used; updateContacts returns true without
                        // reading it.
                        return null;
                    }
                }
        );
        return true;
    }

    /**
     * Same write-then-patch pattern, under strings[12]. The raw string goes to setExtras, whereas
     * updateUserInfo JSON-encodes an extras map.
     */
    public final boolean updateExtras(long userID, String extras)
    {
        ContentValues values = new ContentValues();
        values.put(strings[12], extras);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setExtras(extras);
        }
        return true;
    }

    public final boolean updateNoteText(long userID, String noteText)
    {
        ContentValues values = new ContentValues();
        values.put(strings[1], noteText);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setNoteText(noteText);
        }
        return true;
    }

    /**
     * Bulk form of clearNotes. It makes one DatabaseHelper.update call, with strings[5] and
     * strings[4] as the first and third arguments, instead of a write per ID, then applies the
     * same three resets to every object in userMap.
     */
    public final boolean clearAllNotes() {
        ContentValues values = new ContentValues();
        values.put(strings[3], Integer.valueOf(0));
        values.put(strings[6], "");
        values.put(strings[1], "");

        DatabaseHelper.update(strings[5], values, strings[4], null);

        for (UserInfoImpl user : this.userMap.values()) {
            if (user != null) {
                user.setFriend(false);
                user.setNotename("");
                user.setNoteText("");
            }
        }
        return true;
    }

    /**
     * Sets the strings[2] value to 0 with one DatabaseHelper.update call using strings[5] and
     * strings[8], then sets the blacklist value to 0 on every cached user.
     */
    public final boolean clearAllBlacklist()
    {
        ContentValues values = new ContentValues();
        values.put(strings[2], Integer.valueOf(0));
        DatabaseHelper.update(strings[5], values, strings[8], null);
        for (UserInfoImpl user : userMap.values()) {
            if (user != null) {
                user.setBlacklist(0);
            }
        }
        return true;
    }

    /**
     * Same write-then-patch pattern, under strings[10]; the cached object keeps the value as its
     * avatar path.
     */
    public final boolean updateAvatar(long userID, String avatar)
    {
        ContentValues values = new ContentValues();
        values.put(strings[10], avatar);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setAvatarPath(avatar);
        }
        return true;
    }

    /**
     * Same pattern, under strings[16].
     */
    public final boolean updateTag(long userID, String tag)
    {
        ContentValues values = new ContentValues();
        values.put(strings[16], tag);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setTag(tag);
        }
        return true;
    }

    /**
     * Same pattern, under strings[11].
     */
    public final boolean updateRegion(long userID, String region)
    {
        ContentValues values = new ContentValues();
        values.put(strings[11], region);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setRegion(region);
        }
        return true;
    }

    /**
     * Single-ID form of updateUsersBlacklist, using updateValues. Storage and the cached object
     * both get 1 for true and 0 for false.
     */
    public final boolean updateUserBlacklist(long userID, boolean inBlacklist)
    {
        int i = 0;
        ContentValues values = new ContentValues();
        values.put(strings[2], Integer.valueOf(inBlacklist ? 1 : 0));
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            if (inBlacklist) {
                i = 1;
            }
            user.setBlacklist(i);
        }
        return true;
    }

    /**
     * The state integer is stored unchanged under strings[0]; no range check is applied, so any
     * int reaches both storage and the cached object.
     */
    public final boolean updateUserState(long userID, int state)
    {
        ContentValues values = new ContentValues();
        values.put(strings[0], Integer.valueOf(state));
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setState(state);
        }
        return true;
    }

    /**
     * Returns false only for a null list. All four flags are passed to saveUsers, but only the
     * last three reach updateFrom on cached objects, so updateCommonInfo affects storage alone.
     */
    public final boolean updateUsers(List<UserInfoImpl> userInfos, boolean updateCommonInfo, boolean updateContactInfo, boolean updateNote, boolean updateBlack)
    {
        if (userInfos == null) {
            return false;
        }

        UserInfoStorage.saveUsers(userInfos, updateCommonInfo, updateContactInfo, updateNote, updateBlack);
        // Elements must be non-null, because each one's getUserID is read for the cache lookup.
        // Users that are not yet cached are not added here.
        for (Iterator iterator = userInfos.iterator(); iterator.hasNext(); ) {
            UserInfoImpl newUser = (UserInfoImpl)iterator.next();
            UserInfoImpl cachedUser = getCachedUser(newUser.getUserID());
            if (cachedUser != null) {
                cachedUser.updateFrom(newUser, updateContactInfo, updateNote, updateBlack);
            }
        }
        return true;
    }

    /**
     * Resolves userId and appKey to a numeric ID through UserInfoFetcher, then follows the same
     * cache-then-storage path as getUser.
     */
    public final UserInfoImpl getUserByAppKey(String userId, String appKey)
    {
        long userID = UserInfoFetcher.getUserId(userId, appKey);
        UserInfoImpl cachedUser = getCachedUser(userID);
        if (cachedUser == null) {
            cachedUser = UserInfoStorage.queryUser(userID);
            if (cachedUser != null) {
                cacheUser(cachedUser);
            }
        }
        return cachedUser;
    }

    /**
     * Returns users in the order their IDs first appear, with duplicates collapsed and with IDs
     * that neither the cache nor storage resolved left out. Returns null only for a null
     * collection.
     */
    public final List<UserInfoImpl> getUsers(Collection<Long> userIDs)
    {
        if (userIDs == null) {
            return null;
        }
        // LinkedHashMap keeps first-occurrence order. Cached hits and null placeholders for misses
        // both go in here, so the later putAll fills each miss in its original position.
        LinkedHashMap orderedUsers = new LinkedHashMap();
        // Misses are collected here with null values and passed to UserInfoStorage.queryUsers in
        // one call; the results are read back from this same map.
        HashMap missingUsers = new HashMap();
        ArrayList result = new ArrayList();
        for (Iterator iterator = userIDs.iterator(); iterator.hasNext(); ) {
            long l = ((Long)iterator.next()).longValue();
            UserInfoImpl user = getCachedUser(l);
            orderedUsers.put(Long.valueOf(l), user);
            if (user == null) {
                missingUsers.put(Long.valueOf(l), null);
            }
        }
        if (missingUsers.size() > 0) {
            UserInfoStorage.queryUsers(missingUsers);
            cacheUsers(missingUsers);
            // Overwrites the null placeholders with whatever queryUsers left in missingUsers;
            // entries that are still null are removed below. Example: IDs [5, 3, 5] with 5 cached
            // and 3 found in storage give [user5, user3].
            orderedUsers.putAll(missingUsers);
        }
        result.addAll(orderedUsers.values());
        // removeAll with a singleton null drops every null element, not just the first.
        result.removeAll(Collections.singleton(null));
        return result;
    }

    /**
     * gender must be non-null, because its ordinal is read. The ordinal is stored as a decimal
     * string under strings[13]; for example, ordinal 2 becomes "2".
     */
    public final boolean updateGender(long userID, UserInfo.Gender gender)
    {
        String genderStr = String.valueOf(gender.ordinal());
        ContentValues values = new ContentValues();
        values.put(strings[13], genderStr);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setGender(gender);
        }
        return true;
    }

    /**
     * Same pattern, under strings[7].
     */
    public final boolean updateSignature(long userID, String signature)
    {
        ContentValues values = new ContentValues();
        values.put(strings[7], signature);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setSignature(signature);
        }
        return true;
    }

    /**
     * Same pattern, under strings[17].
     */
    public final boolean updateNickname(long userID, String nickName)
    {
        ContentValues values = new ContentValues();
        values.put(strings[17], nickName);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setNickname(nickName);
        }
        return true;
    }

    /**
     * Returns the cached object on a hit. On a miss it queries storage and caches any non-null
     * result, so an unknown user is queried again on every call.
     */
    public final UserInfoImpl getUser(long userID) {
        UserInfoImpl user = getCachedUser(userID);
        if (user == null) {
            user = UserInfoStorage.queryUser(userID);
            if (user != null) {
                cacheUser(user);
            }
        }
        return user;
    }

    /**
     * Sets the strings[9] value to 0 for all rows with one DatabaseHelper.update call using
     * strings[5] and strings[15], then does the same on every cached user.
     */
    public final boolean clearAllFlags()
    {
        ContentValues values = new ContentValues();
        values.put(strings[9], Integer.valueOf(0));
        DatabaseHelper.update(strings[5], values, strings[15], null);
        for (UserInfoImpl user : userMap.values()) {
            if (user != null) {
                user.setFlag(0);
            }
        }
        return true;
    }

    /**
     * Writes through insertOrUpdateUser and returns true for any non-null user, whatever that
     * write does. The cached object is refreshed with all three updateFrom flags false; saveUser,
     * by contrast, refreshes only after a successful save.
     */
    public final boolean updateUser(UserInfoImpl user)
    {
        if (user != null) {
            UserInfoStorage.insertOrUpdateUser(user);
            UserInfoImpl cachedUser = getCachedUser(user.getUserID());
            if (cachedUser != null) {
                cachedUser.updateFrom(user, false, false, false);
            }
            return true;
        }
        return false;
    }

    /**
     * info must be non-null. Each map key is used directly as the ContentValues key; the extras
     * value is encoded with JsonUtils.toJson and every other value with String.valueOf.
     */
    public final void updateUserInfo(long userID, Map<String, Object> info)
    {
        ContentValues values = new ContentValues();
        for (Map.Entry entry : info.entrySet()) {
            // Extras are stored as JSON, every other field as its string form
            if (UserInfo.Field.extras.toString().equals(entry.getKey())) {
                values.put((String) entry.getKey(), JsonUtils.toJson(entry.getValue()));
                continue;
            }
            values.put((String) entry.getKey(), String.valueOf(entry.getValue()));
        }
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            // These casts expect a String for address, birthday, region, nickname and signature,
            // an Integer for gender and a Map for extras. A value of another type throws
            // ClassCastException here, after storage has already been written.
            if (info.containsKey(UserInfo.Field.address.toString())) user.setAddress((String) info.get(UserInfo.Field.address.toString()));
            if (info.containsKey(UserInfo.Field.birthday.toString())) user.setBirthdayString((String) info.get(UserInfo.Field.birthday.toString()));
            if (info.containsKey(UserInfo.Field.gender.toString())) user.setGender(UserInfo.Gender.get((Integer) info.get(UserInfo.Field.gender.toString())));
            if (info.containsKey(UserInfo.Field.region.toString())) user.setRegion((String) info.get(UserInfo.Field.region.toString()));
            if (info.containsKey(UserInfo.Field.nickname.toString())) user.setNickname((String) info.get(UserInfo.Field.nickname.toString()));
            if (info.containsKey(UserInfo.Field.signature.toString())) user.setSignature((String) info.get(UserInfo.Field.signature.toString()));
            if (info.containsKey(UserInfo.Field.extras.toString())) user.setUserExtras((Map) info.get(UserInfo.Field.extras.toString()));
        }
    }

    /**
     * Saves with only the first of the four flags set and returns the storage result. The cached
     * object is refreshed only when that result is true, so a failed save leaves memory unchanged.
     */
    public final boolean saveUser(UserInfoImpl user)
    {
        boolean save = false;
        if (user != null) {
            save = UserInfoStorage.saveUser(user, true, false, false, false);
            if (save) {
                UserInfoImpl cachedUser = getCachedUser(user.getUserID());
                if (cachedUser != null) {
                    cachedUser.updateFrom(user, false, false, false);
                }
            }
        }
        return save;
    }

    /**
     * Uses the literal key "no_disturb" instead of an entry from the string table, and stores the
     * same 0 or 1 on the cached object through setNoDisturb.
     */
    public final boolean updateUserNoDisturb(long userID, boolean noDisturb)
    {
        int j = noDisturb  ? 1:0;
        ContentValues values = new ContentValues();
        values.put("no_disturb", Integer.valueOf(j));
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setNoDisturb(j);
        }
        return true;
    }

    /**
     * Same pattern, under strings[14].
     */
    public final boolean updateAddress(long userID, String address)
    {
        ContentValues values = new ContentValues();
        values.put(strings[14], address);
        UserInfoStorage.updateValues(values, userID);
        UserInfoImpl user = getCachedUser(userID);
        if (user != null) {
            user.setAddress(address);
        }
        return true;
    }

    /**
     * Collection form of updateUserFlag: it writes one ContentValues for all IDs, then patches
     * each ID that is cached.
     */
    public final boolean updateUsersFlag(Collection<Long> userIDs, boolean flag)
    {
        int i = 0;
        ContentValues values = new ContentValues();
        values.put(UserInfoCache.strings[9], Integer.valueOf(flag ? 1 : 0));
        UserInfoStorage.updateValuesForUsers(userIDs, values);
        UserInfoImpl user;
        for (Iterator iterator = userIDs.iterator(); iterator.hasNext(); ) {
            long l = ((Long)iterator.next()).longValue();
            user = getCachedUser(l);
            if (user != null) {
                if (flag)
                    i = 1;
                user.setFlag(i);
            }
        }
        return true;
    }

    // Decodes the obfuscated string table
    static
    {
        // Runs once, when the class loads, and builds the 18-entry table. sflag counts up from -1;
        // each pass interns one string into slot i and moves both counters on, and only the final
        // case assigns the array to strings.
        int sflag = -1;
        String[] sarray = new String[18];
        String str = "";
        int i = 0;

        decode:
        while (true) {
            char[] cArray = str.toCharArray();
            int c = cArray.length;
            int m = 0;
            boolean flag;
            if (c != 0 && c <= 1)
                flag = false;
            else
                flag = true;
            while (true) {
                if (!flag) {
                    int l = m;
                    char[] chars = cArray;
                    while (true) {
                        char ch = chars[m];
                        char key;
                        // The key character for each position is chosen by the position modulo 5,
                        // so longer strings cycle through the same five keys; each character is
                        // XORed with its key in place.
                        switch (l % 5)
                        {
                            case 0:
                                key = '\177';
                                break;
                            case 1:
                                key = '-';
                                break;
                            case 2:
                                key = '\013';
                                break;
                            case 3:
                                key = 'm';
                                break;
                            default:
                                key = 'd';
                                break;
                        }
                        chars[m] = (char)(ch ^ key);
                        m = l + 1;
                        if (c != 0) {
                            break;
                        }
                        chars = cArray;
                        l = m;
                        m = c;
                    }
                    flag = true;
                    continue;
                }
                if (c <= m) {
                    String s = new String(cArray).intern();
                    // Each case stores the finished string, points i at the next slot and advances
                    // sflag by one; the starting value -1 falls through to default, which fills
                    // slot 0.
                    switch (sflag) {
                        default:
                            sarray[i] = s;
                            i = 1;
                            str = "";
                            sflag = 0;
                            continue decode;
                        case 0:
                            sarray[i] = s;
                            i = 2;
                            str = "";
                            sflag = 1;
                            continue decode;
                        case 1:
                            sarray[i] = s;
                            i = 3;
                            str = "";
                            sflag = 2;
                            continue decode;
                        case 2:
                            sarray[i] = s;
                            i = 4;
                            str = "";
                            sflag = 3;
                            continue decode;
                        case 3:
                            sarray[i] = s;
                            i = 5;
                            str = "";
                            sflag = 4;
                            continue decode;
                        case 4:
                            sarray[i] = s;
                            i = 6;
                            str = "";
                            sflag = 5;
                            continue decode;
                        case 5:
                            sarray[i] = s;
                            i = 7;
                            str = "";
                            sflag = 6;
                            continue decode;
                        case 6:
                            sarray[i] = s;
                            i = 8;
                            str = "";
                            sflag = 7;
                            continue decode;
                        case 7:
                            sarray[i] = s;
                            i = 9;
                            str = "";
                            sflag = 8;
                            continue decode;
                        case 8:
                            sarray[i] = s;
                            i = 10;
                            str = "";
                            sflag = 9;
                            continue decode;
                        case 9:
                            sarray[i] = s;
                            i = 11;
                            str = "";
                            sflag = 10;
                            continue decode;
                        case 10:
                            sarray[i] = s;
                            i = 12;
                            str = "";
                            sflag = 11;
                            continue decode;
                        case 11:
                            sarray[i] = s;
                            i = 13;
                            str = "";
                            sflag = 12;
                            continue decode;
                        case 12:
                            sarray[i] = s;
                            i = 14;
                            str = "";
                            sflag = 13;
                            continue decode;
                        case 13:
                            sarray[i] = s;
                            i = 15;
                            str = "";
                            sflag = 14;
                            continue decode;
                        case 14:
                            sarray[i] = s;
                            i = 16;
                            str = "";
                            sflag = 15;
                            continue decode;
                        case 15:
                            sarray[i] = s;
                            i = 17;
                            str = "";
                            sflag = 16;
                            continue decode;
                        case 16:
                            sarray[i] = s;
                            strings = sarray;
                            // Leaves the singleton unset, so getInstance creates it on the first
                            // call.
                            instance = null;
                            break decode;
                    }
                }
                flag = false;
            }
        }
    }

}
