/*
 * Defines the app's SQLite schema as string constants: table names, CREATE TABLE IF NOT EXISTS
 * statements, column-name constants and one ALTER statement. DBHelper runs the CREATE strings when
 * the database is first created, and the ALTER plus the comments CREATE when upgrading to version
 * 2. The CREATE strings write table and column names as literals rather than building them from
 * these constants, so renaming one side alone makes queries miss the table or column. Several
 * tables reuse names such as "_id", "article_id" and "title", so constants in different groups can
 * hold equal values.
 */
package com.solsanix.client.db;

/**
 * Every member is a public static final String, so the class holds no state and nothing needs to
 * create it.
 */
public class DBData {
    //DB TABLE NAME
    public static final String TABLE_NEWS_COLUMN = "news_column";
    /**
     * Each table-name constant must equal the name written inside its CREATE string, here
     * SQL_CREATE_NEWS_COLUMN_SOURCES, because that string does not use the constant.
     */
    public static final String TABLE_COLUMN_SOURCES = "news_column_sources";
    /**
     * The same table name also appears in bracketed form, [news_article], inside SQL_ALTER_NEWS_1,
     * which adds the editor column during the version-2 upgrade.
     */
    public static final String TABLE_NEWS_ARTICLE = "news_article";
    /**
     * Its rows hold related_id and news_simtitle next to the autoincrement _id; nothing in the
     * schema links them to news_article by a foreign key.
     */
    public static final String TABLE_NEWS_RELATED = "news_related";
    /**
     * Its content_create_time column defaults to strftime('%s','now')*1000, which is whole epoch
     * seconds scaled to milliseconds. A row inserted at second 1000 therefore gets 1000000, and
     * the last three digits are always zero.
     */
    public static final String TABLE_ARTICLE_CONTENT = "news_article_content";
    /**
     * Its add_or_del column has no default, so an insert that leaves it out stores NULL rather
     * than 0.
     */
    public static final String TABLE_SYN_COLLECT_NEWS = "news_syn_collect";
    /**
     * This table is created both in onCreate and in the version-2 upgrade script. IF NOT EXISTS
     * makes the second run a no-op when the table is already there.
     */
    public static final String TABLE_ARTICLE_COMMENTS = "news_article_comments";
    public static final String TABLE_USER = "user_info";
    /**
     * Unlike the other tables, silder_menu has no _id or primary key, only menu_id and menu_title.
     * The schema therefore accepts duplicate menu_id rows.
     */
    public static final String TABLE_SILDER_MENU = "silder_menu";

    /******************************表创建语句********************************/
    /**
     * 文章列表表
     **/
    public static final String SQL_CREATE_NEWS = "CREATE TABLE IF NOT EXISTS news_article("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "cid INTEGER,"
            + "article_id INTEGER,"
            + "tag_id INTEGER,"
            + "title VARCHAR,"
            + "summary TEXT,"
            + "imgs VARCHAR,"
            + "flag INTEGER default(0),"
            + "from_stream INTEGER default(0),"
            + "showtype INTEGER default(0),"
            + "article_type INTEGER default(0),"
            + "source VARCHAR,"
            + "ban_review INTEGER default(0),"
            + "display_title VARCHAR,"
            + "share_url VARCHAR,"
            + "source_url VARCHAR,"
            + "article_url VARCHAR,"
            + "review_count INTEGER default(0),"
            + "digg_count INTEGER default(0),"
            + "bury_count INTEGER default(0),"
            + "is_digg INTEGER default(0),"
            + "is_bury INTEGER default(0),"
            + "is_repin INTEGER default(0),"
            + "content TEXT,"
            + "pub_time LONG,"
            + "show_time LONG,"
            + "tamp_time LONG,"
            + "edit_time LONG,"
            + "level INTEGER default(0),"
            + "preload INTEGER default(0),"
            + "isread INTEGER default(0),"
            + "related TEXT,"
            + "sitetype_id INTEGER,"
            + "rule_md5 VARCHAR,"
            + "rule_id INTEGER,"
            + "editor VARCHAR )";

    /**相关新闻表**/
    public static final String SQL_CREATE_NEWS_RELATED = "CREATE TABLE IF NOT EXISTS news_related("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "related_id INTEGER,"
            + "news_simtitle VARCHAR )";

    /**文章内容表**/
    public static final String SQL_CREATE_ARTICLE_CONTENT = "CREATE TABLE IF NOT EXISTS news_article_content("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "article_id INTEGER,"
            + "article_cid INTEGER,"
            + "article_content NTEXT,"
            + "content_create_time LONG DEFAULT (strftime('%s','now')*1000))";
    /**同步收藏表**/
    public static final String SQL_CREATE_NEWS_SYN_COLLECT = "CREATE TABLE IF NOT EXISTS news_syn_collect("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "article_id INTEGER,"
            + "title VARCHAR,"
            + "add_or_del INTEGER)";

    /**新闻分类表**/
    public static final String SQL_CREATE_NEWS_COLUMN = "CREATE TABLE IF NOT EXISTS news_column("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "column_id INTEGER,"
            + "column_type_id INTEGER default(0),"
            + "column_title VARCHAR,"
            + "column_logo VARCHAR,"
            + "column_order_id INTEGER,"
            + "column_status INTEGER default(0),"
            + "column_is_offline INTEGER default(0),"
            + "column_sources_ids VARCHAR,"
            + "last_refresh_time LONG default(0),"
            + "last_loadmore_time LONG default(0),"
            + "top_time LONG default(0),"
            + "bottom_time LONG default(0))";

    /**新闻栏目来源**/
    public static final String SQL_CREATE_NEWS_COLUMN_SOURCES = "CREATE TABLE IF NOT EXISTS news_column_sources("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "column_sources_id INTEGER,"
            + "column_id INTEGER,"
            + "column_sources_title VARCHAR,"
            + "column_sources_logo VARCHAR,"
            + "column_sources_order_id INTEGER,"
            + "column_sources_status INTEGER default(0),"
            + "column_sources_default INTEGER default(0))";

    /**滑动菜单**/
    public static final String SQL_CREATE_SILDER_MENU = "CREATE TABLE IF NOT EXISTS silder_menu("
            + "menu_id INTEGER,"
            + "menu_title VARCHAR )";

    /************点赞表************/
    /**文章**/
    public static final String SQL_CREATE_ARTICLELIKE = "CREATE TABLE IF NOT EXISTS articleLike_table("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "articleId INTEGER,"
            + "isLike INTEGER default(0)"
            + ")";

    /**评论**/
    public static final String SQL_CREATE_COMMENTS = "CREATE TABLE IF NOT EXISTS commentsLike_table("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "articleId INTEGER,"
            + "commentsId INTEGER,"
            + "isLike INTEGER default(0)"
            + ")";

    /***********收藏表**********/

    public static final String SQL_CREATE_COLLECT = "CREATE TABLE IF NOT EXISTS collect_table("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "articleId INTEGER,"
            + "isCollect INTEGER default(0)"
            + ")";

    /**********阅读规则表*********/

    public static final String SQL_CREATE_READRULE = "CREATE TABLE IF NOT EXISTS readrule_table("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "ruleId INTEGER,"
            + "xmlContent TEXT"
            + ")";

    //评论列表
    public static final String SQL_CREATE_ARTICLE_COMMENTS = "CREATE TABLE IF NOT EXISTS news_article_comments("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "article_cid INTEGER,"
            + "article_id INTEGER,"
            + "comments_content NTEXT,"
            + "create_time LONG DEFAULT (strftime('%s','now')*1000))";


    /******************************列标识语句********************************/

    /**新闻列**/
    //自增id
    public static final String NEWS_AUTO_ID = "_id";
    //类型
    public static final String NEWS_CID = "cid";

    //新闻id
    public static final String NEWS_ARTICLE_ID = "article_id";
    //新闻标签
    public static final String NEWS_TAG_ID = "tag_id";
    //标题
    public static final String NEWS_TITLE = "title";

    //摘要
    public static final String NEWS_SUMMARY = "summary";
    //图片
    public static final String NEWS_IMGS = "imgs";
    //文章数据类型
    public static final String NEWS_FLAG = "flag";
    //内容来源
    public static final String NEWS_FROM_STREAM = "from_stream";
    //显示类型
    public static final String NEWS_SHOWTYPE = "showtype";
    //文章样式
    public static final String NEWS_ARTICLE_TYPE = "article_type";
    //作者
    public static final String NEWS_SOURCE = "source";
    /**
     * ban_review is an INTEGER with default 0, so rows inserted without it read as 0, not NULL.
     */
    public static final String NEWS_BAN_REVIEW = "ban_review";
    //显示标题
    public static final String NEWS_DISPLAY_TITLE = "display_title";
    //分享地址
    public static final String NEWS_SHARE_URL = "share_url";
    //来源地址
    public static final String NEWS_SOURCE_URL = "source_url";
    //新闻连接
    public static final String NEWS_ARTICLE_URL = "article_url";
    //评论数
    public static final String NEWS_REVIEW_COUNT = "review_count";
    //点赞数量
    public static final String NEWS_DIGG_COUNT = "digg_count";
    //不点赞数量
    public static final String NEWS_BURY_COUNT = "bury_count";
    //是否点赞
    public static final String NEWS_IS_DIGG = "is_digg";
    //是否不赞
    public static final String NEWS_IS_BURY = "is_bury";
    /**
     * is_repin is an INTEGER with default 0, like is_digg and is_bury.
     */
    public static final String NEWS_IS_REPIN = "is_repin";
    //文章内容
    public static final String NEWS_CONTENT = "content";
    //发布时间
    public static final String NEWS_PUB_TIME = "pub_time";
    //显示时间
    public static final String NEWS_SHOW_TIME = "show_time";

    /**
     * tamp_time is declared LONG with no default. SQLite gives a type name containing none of INT,
     * CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB numeric affinity. Whole-number values are still
     * stored as integers, and an omitted value is NULL.
     */
    public static final String NEWS_TAMP_TIME = "tamp_time";
    //编辑时间
    public static final String NEWS_EDIT_TIME = "edit_time";
    /**
     * level is an INTEGER with default 0.
     */
    public static final String NEWS_LEVEL = "level";
    /**
     * preload is an INTEGER with default 0, like isread.
     */
    public static final String NEWS_PRELOAD = "preload";
    //是否已读
    public static final String NEWS_ISREAD = "isread";
    //相关信息
    public static final String NEWS_RELATED = "related";
    /**
     * sitetype_id, rule_md5 and rule_id have no default, so they stay NULL unless the insert
     * supplies them.
     */
    public static final String NEWS_SITETYPEID = "sitetype_id";
    //阅读规则标识
    public static final String NEWS_RULEMD5 = "rule_md5";
    /**
     * rule_id is a plain INTEGER column with no constraint tying it to readrule_table's ruleId.
     */
    public static final String NEWS_RULEID = "rule_id";

    //文章编辑者
    public static final String NEWS_EDITOR = "editor";

    /**相关新闻列**/
    //自增id
    public static final String RELATED_AUTO_ID = "_id";
    //新闻id
    public static final String RELATED_ID = "related_id";
    //新闻标题
    public static final String RELATED_TITLE = "news_simtitle";

    /**文章内容列**/
    public static final String CONTENT_AUTO_ID = "_id";
    //文章id
    public static final String CONTENT_ARTICLE_ID = "article_id";
    //文章标签id
    public static final String CONTENT_ARTICLE_CID = "article_cid";
    //文章内容
    public static final String CONTENT_ARTICLE_CONTENT = "article_content";
    //内容创建时间
    public static final String CONTENT_CREATE_TIME = "content_create_time";
    /**评论列**/
    //自增id
    public static final String COMMENTS_AUTO_ID = "_id";
    //文章
    public static final String COMMENTS_CID = "article_cid";
    //新闻id
    public static final String COMMENTS_ARTICLE_ID = "article_id";
    //评论内容
    public static final String COMMENTS_CONTENT = "comments_content";
    //评论创建时间
    public static final String COMMENTS_CREATE_TIME = "create_time";
    /**同步收藏列**/
    //自增id
    public static final String SYN_COLLECT_AUTO_ID = "_id";
    //新闻id
    public static final String SYN_NEWS_ID = "article_id";
    //新闻标题
    public static final String SYN_NEWS_TITLE = "title";
    //增加or删除
    public static final String SYN_ADD_OR_DEL = "add_or_del";
    /**滑动菜单**/
    public static final String MENU_ID = "menu_id";
    /**
     * menu_title is declared VARCHAR. SQLite gives that TEXT affinity because the name contains
     * "CHAR", and no length limit is enforced.
     */
    public static final String MENU_TITLE = "menu_title";

    /**新闻分类表**/
    //自增id
    public static final String COLUMN_AUTO_ID = "_id";
    //栏目id
    public static final String COLUMN_ID = "column_id";
    //主键
    public static final String COLUMN_ID_PK = "column_id";
    //此栏目列表要显示的新闻源类型id
    public static final String COLUMN_TYPE_ID = "column_type_id";
    //栏目标题
    public static final String COLUMN_TITLE = "column_title";
    //栏目logo
    public static final String COLUMN_LOGO = "column_logo";
    //栏目排序id
    public static final String COLUMN_ORDER_ID = "column_order_id";
    //栏目显示状态,0:未选中  1:选中
    public static final String COLUMN_STATUS = "column_status";
    //是否存储离线资源 0:不存储 1:存储
    public static final String COLUMN_IS_OFFLINE = "column_is_offline";
    //用于划分刷新使用哪个接口 最新列表或是热点列表
    public static final String COLUMN_LAST_REFRESH_TIME = "last_refresh_time";
    //用于下拉增量使用哪个接口 最新列表或是热点列表
    public static final String COLUMN_LAST_LOADMORE_TIME = "last_loadmore_time";
    //记录从服务器获取到的最新列表信息时间
    public static final String COLUMN_TOP_TIME = "top_time";
    //用于加载更多时提交给服务器，获取下一页的数据
    public static final String COLUMN_BOTTOM_TIME = "bottom_time";
    //新闻栏目来源所属栏目ids
    public static final String COLUMN_SOURCES_IDS = "column_sources_ids";

    /**新闻栏目来源**/
    //自增id
    public static final String COLUMN_SOURCES_AUTO_ID = "_id";
    //新闻源栏目id
    public static final String COLUMN_SOURCES_ID = "column_sources_id";

    //新闻源栏目标题
    public static final String COLUMN_SOURCES_TITLE = "column_sources_title";
    //新闻源栏目logo
    public static final String COLUMN_SOURCES_LOGO = "column_sources_logo";
    //新闻源栏目排序id
    public static final String COLUMN_SOURCES_ORDER_ID = "column_sources_order_id";
    //新闻源栏目显示状态,0:未选中  1:选中
    public static final String COLUMN_SOURCES_STATUS = "column_sources_status";
    //栏目来源默认,0:不默认 1:默认
    public static final String COLUMN_SOURCES_DEFAULT = "column_sources_default";

    /************点赞表********************/
    //文章
    public static final String ARTICLELIKE_TABLENAME = "articleLike_table";
    /**
     * The like, collect and read-rule tables name their key "id" instead of "_id". A cursor over
     * them lacks the "_id" column that Android's CursorAdapter requires unless the query aliases
     * it.
     */
    public static final String ARTICLELIKE_ID = "id";
    /**
     * articleId is camelCase and has no UNIQUE constraint, so the same article can end up with
     * more than one row.
     */
    public static final String ARTICLELIKE_ARTICLEID = "articleId";
    /**
     * isLike defaults to 0, so a row inserted with only articleId reads as not liked.
     */
    public static final String ARTICLELIKE_ISLIKE = "isLike";

    //评论
    public static final String COMMENTSLIKE_TABLENAME = "commentsLike_table";
    /**
     * The primary key is "id", matching the article like table rather than the news tables.
     */
    public static final String COMMENTSLIKE_ID = "id";
    /**
     * articleId is stored next to commentsId, so a row records both the comment and the article it
     * belongs to.
     */
    public static final String COMMENTSLIKE_ARTICLEID = "articleId";
    /**
     * commentsId has no UNIQUE constraint, so repeated inserts for the same comment create
     * separate rows.
     */
    public static final String COMMENTSLIKE_COMMENTSID = "commentsId";
    /**
     * isLike defaults to 0 for rows inserted without it.
     */
    public static final String COMMENTSLIKE_ISLIKE = "isLike";

    /***************收藏表************************/
    //收藏
    public static final String COLLECT_TABLENAME = "collect_table";
    /**
     * The primary key is "id", as in the like tables.
     */
    public static final String COLLECT_ID = "id";
    /**
     * articleId is not unique here either, so deciding whether an article is collected depends on
     * how callers insert and query rows.
     */
    public static final String COLLECT_ARTICLEID = "articleId";
    /**
     * isCollect defaults to 0.
     */
    public static final String COLLECT_ISCOLLECT = "isCollect";

    /*************阅读规则表******************/
    public static final String READRULE_TABLENAME = "readrule_table";
    /**
     * The primary key is "id", while ruleId is a separate, non-unique column.
     */
    public static final String READRULE_ID = "id";
    /**
     * ruleId is a plain INTEGER. Several rows may share a ruleId because the schema enforces no
     * uniqueness.
     */
    public static final String READRULE_RULEID = "ruleId";
    /**
     * xmlContent is a TEXT column, so rule content is kept as a string and is not parsed by
     * SQLite.
     */
    public static final String READRULE_CONTENT = "xmlContent";

    /**NEWS_ALTER SQL**/
    //news_article表增加editor字段
    public static final String SQL_ALTER_NEWS_1 = "ALTER TABLE [news_article] add editor VARCHAR ";
}
