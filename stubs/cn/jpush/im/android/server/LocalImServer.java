// Stand-in for the IM SDK's server, which can't be had: a small in-process IM server. It keeps the
// users (each made on first reference, as the app's backend registers them; passwords are not
// checked), the groups and chat rooms with their members, hands out server message ids and times,
// routes each sent message to the inboxes of its receivers, and keeps sent media files.
package cn.jpush.im.android.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.enums.ConversationType;

public final class LocalImServer {
    /** The sender is not a member of the chat room it sends to (a code of this stand-in). */
    public static final int ERROR_NOT_IN_CHATROOM = 851002;
    /** The user is already in the chat room; the app counts it as entered. */
    public static final int ERROR_ALREADY_IN_CHATROOM = 851003;
    /** The user is not in the chat room it leaves; the app counts it as left. */
    public static final int ERROR_NOT_A_MEMBER = 800019;
    public static final int ERROR_NO_SUCH_TARGET = 898002;
    public static final int ERROR_NO_MEDIA = 871501;
    public static final int ERROR_CANNOT_RETRACT = 855001;

    private static LocalImServer instance;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<String, List<Delivery>> inboxes = new LinkedHashMap<>();
    private long nextUid = 10000;
    private long nextMessageId = 1;
    private long lastTime;
    private File mediaDir;

    public static synchronized LocalImServer get() {
        if (instance == null) {
            instance = new LocalImServer();
        }
        return instance;
    }

    public static final class User {
        public final long uid;
        public final String userName;
        public String nickname;
        public String avatarPath;
        public long mtime;

        User(long uid, String userName) {
            this.uid = uid;
            this.userName = userName;
        }
    }

    public static final class Group {
        public final long id;
        public String name;
        public long ownerUid;
        public final Set<String> members = new LinkedHashSet<>();

        Group(long id) {
            this.id = id;
        }
    }

    /** A chat room; its field names are those of the room info the IM REST answer carries. */
    public static final class Room {
        public final long roomID;
        public String name;
        public String desc;
        public long ownerUID;
        public int maxMemberCount = 500;
        public int totalMemberCount;
        public long createTime;
        public final transient Set<String> members = new LinkedHashSet<>();

        Room(long roomID) {
            this.roomID = roomID;
        }
    }

    /** One message waiting in a receiver's inbox: the sender's JSON with the server's id and time. */
    public static final class Delivery {
        public final ConversationType type;
        public final String targetId;
        public final long serverMessageId;
        public final long senderUid;
        public final long ctime;
        public final String json;

        Delivery(ConversationType type, String targetId, long serverMessageId, long senderUid, long ctime, String json) {
            this.type = type;
            this.targetId = targetId;
            this.serverMessageId = serverMessageId;
            this.senderUid = senderUid;
            this.ctime = ctime;
            this.json = json;
        }
    }

    public static final class SendResult {
        public final int code;
        public final String desc;
        public final long serverMessageId;
        public final long ctime;

        public SendResult(int code, String desc, long serverMessageId, long ctime) {
            this.code = code;
            this.desc = desc;
            this.serverMessageId = serverMessageId;
            this.ctime = ctime;
        }
    }

    /** Server time in milliseconds; it never runs backwards and never repeats. */
    public synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    public synchronized User user(String userName) {
        User user = users.get(userName);
        if (user == null) {
            user = new User(nextUid++, userName);
            user.mtime = now();
            users.put(userName, user);
        }
        return user;
    }

    /** The user's nickname, or null when the server has none; makes no user. */
    public synchronized String nickname(String userName) {
        User user = users.get(userName);
        return user == null ? null : user.nickname;
    }

    public synchronized User user(long uid) {
        for (User user : users.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    public synchronized void updateUser(String userName, String nickname, String avatarPath) {
        User user = user(userName);
        if (nickname != null) {
            user.nickname = nickname;
        }
        if (avatarPath != null) {
            user.avatarPath = avatarPath;
        }
        user.mtime = now();
    }

    public synchronized Group group(long groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(groupId);
            groups.put(groupId, group);
        }
        return group;
    }

    public synchronized Room room(long roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            room.name = String.valueOf(roomId);
            room.createTime = now();
            rooms.put(roomId, room);
        }
        return room;
    }

    public synchronized int enterRoom(long roomId, String userName) {
        Room room = room(roomId);
        boolean added = room.members.add(userName);
        room.totalMemberCount = room.members.size();
        return added ? 0 : ERROR_ALREADY_IN_CHATROOM;
    }

    public synchronized int leaveRoom(long roomId, String userName) {
        Room room = room(roomId);
        boolean removed = room.members.remove(userName);
        room.totalMemberCount = room.members.size();
        return removed ? 0 : ERROR_NOT_A_MEMBER;
    }

    /** Routes a message to its receivers: the peer of a single chat, the other members of a group or room. */
    public synchronized SendResult send(String fromUser, ConversationType type, String targetId, String json) {
        List<String> receivers = new ArrayList<>();
        switch (type) {
            case single:
                receivers.add(user(targetId).userName);
                break;
            case group:
            case chatroom:
                long id;
                try {
                    id = Long.parseLong(targetId);
                } catch (NumberFormatException e) {
                    return new SendResult(ERROR_NO_SUCH_TARGET, "no such " + type + ": " + targetId, 0, 0);
                }
                Set<String> members = type == ConversationType.group ? group(id).members : room(id).members;
                if (type == ConversationType.chatroom && !members.contains(fromUser)) {
                    return new SendResult(ERROR_NOT_IN_CHATROOM, "user " + fromUser + " is not in chat room " + id, 0, 0);
                }
                receivers.addAll(members);
                receivers.remove(fromUser);
                break;
            default:
                return new SendResult(ERROR_NO_SUCH_TARGET, "no such target", 0, 0);
        }
        long messageId = nextMessageId++;
        long ctime = now();
        Delivery delivery = new Delivery(type, targetId, messageId, user(fromUser).uid, ctime, json);
        for (String receiver : receivers) {
            List<Delivery> inbox = inboxes.get(receiver);
            if (inbox == null) {
                inbox = new ArrayList<>();
                inboxes.put(receiver, inbox);
            }
            inbox.add(delivery);
        }
        return new SendResult(0, "", messageId, ctime);
    }

    /** Takes a sent message back from the inboxes it still waits in; only its sender may. */
    public synchronized int retract(long serverMessageId, long senderUid) {
        boolean found = false;
        for (List<Delivery> inbox : inboxes.values()) {
            for (java.util.Iterator<Delivery> it = inbox.iterator(); it.hasNext(); ) {
                Delivery delivery = it.next();
                if (delivery.serverMessageId == serverMessageId && delivery.senderUid == senderUid) {
                    it.remove();
                    found = true;
                }
            }
        }
        return found ? 0 : ERROR_CANNOT_RETRACT;
    }

    /** Hands over and empties a user's inbox; room messages only while the user is still in the room. */
    public synchronized List<Delivery> takeInbox(String userName) {
        List<Delivery> inbox = inboxes.remove(userName);
        List<Delivery> result = new ArrayList<>();
        if (inbox != null) {
            for (Delivery delivery : inbox) {
                if (delivery.type != ConversationType.chatroom || room(Long.parseLong(delivery.targetId)).members.contains(userName)) {
                    result.add(delivery);
                }
            }
        }
        return result;
    }

    public synchronized void setMediaDir(File dir) {
        mediaDir = dir;
    }

    /** Stores a sent media file and returns its media id. */
    public synchronized String uploadMedia(String localPath) throws IOException {
        File source = new File(localPath);
        String mediaId = "m" + (nextMessageId++) + "_" + source.getName();
        mediaDir.mkdirs();
        copy(source, new File(mediaDir, mediaId));
        return mediaId;
    }

    /** Copies a stored media file into the downloads folder; null when there is no such file. */
    public synchronized File downloadMedia(String mediaId) {
        if (mediaId == null || mediaDir == null) {
            return null;
        }
        File source = new File(mediaDir, mediaId);
        if (!source.isFile()) {
            return null;
        }
        File target = new File(new File(mediaDir.getParentFile(), "downloads"), mediaId);
        try {
            target.getParentFile().mkdirs();
            copy(source, target);
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
