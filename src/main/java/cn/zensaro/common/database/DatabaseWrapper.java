package cn.zensaro.common.database;

/** Handed to work done in one transaction; the work reaches the database through DatabaseHelper. */
public class DatabaseWrapper {
}
