package com.solsanix.client;

/**
 * Holds the integer IDs of the app's style resources. Each value must match its entry in the
 * packaged resource table. A hand-edited value makes a lookup resolve to another style or throw
 * Resources.NotFoundException. Fields are ordered by name, not by ID, and no two fields share an
 * ID.
 */
public final class R$style {
    /**
     * Android resource IDs have the layout 0xPPTTEEEE: package byte, type byte, then a 16-bit
     * entry index. Every field here has package 0x7f and type 0x0c, so only the low 16 bits
     * differ. For example, 0x7f0c008f is entry 0x008f, which is 143.
     */
    public static final int ActionBarStyle_Day_NoIcon = 0x7f0c008f;
    public static final int ActionBarStyle_Day_UseLogo = 0x7f0c008d;
    /**
     * These are static final int constants, so javac inlines them into the classes that read them.
     * A caller compiled against an older value keeps that old number until it is recompiled as
     * well.
     */
    public static final int ActionBarStyle_Day = 0x7f0c008b;
    public static final int ActionBarStyle_Night_NoIcon = 0x7f0c0090;
    public static final int ActionBarStyle_Night_UseLogo = 0x7f0c008e;
    public static final int ActionBarStyle_Night = 0x7f0c008c;
    public static final int ActionBarTitleTextStyle_Day = 0x7f0c0091;
    public static final int ActionBarTitleTextStyle_Night = 0x7f0c0092;
    /**
     * Widget styles mostly come in triples: a base name, a _day variant and a _night variant. In
     * this group the base takes one entry and the day and night variants take the next two, for
     * example 0x00af, 0x00b0 and 0x00b1. Code that swaps appearance by mode selects one field of
     * the pair by name; it does not compute the ID by arithmetic.
     */
    public static final int ActivityArticleContentWidget_BackImageButton_day = 0x7f0c00b0;
    public static final int ActivityArticleContentWidget_BackImageButton_night = 0x7f0c00b1;
    public static final int ActivityArticleContentWidget_BackImageButton = 0x7f0c00af;
    public static final int ActivityArticleContentWidget_BottomBar_day = 0x7f0c00aa;
    public static final int ActivityArticleContentWidget_BottomBar_night = 0x7f0c00ab;
    public static final int ActivityArticleContentWidget_BottomBar = 0x7f0c00a9;
    public static final int ActivityArticleContentWidget_CommentImageButton_day = 0x7f0c00b3;
    public static final int ActivityArticleContentWidget_CommentImageButton_night = 0x7f0c00b4;
    public static final int ActivityArticleContentWidget_CommentImageButton = 0x7f0c00b2;
    public static final int ActivityArticleContentWidget_CommentNumTextView_day = 0x7f0c00b6;
    public static final int ActivityArticleContentWidget_CommentNumTextView_night = 0x7f0c00b7;
    public static final int ActivityArticleContentWidget_CommentNumTextView = 0x7f0c00b5;
    public static final int ActivityArticleContentWidget_SaveImageButton_day = 0x7f0c00bc;
    public static final int ActivityArticleContentWidget_SaveImageButton_night = 0x7f0c00bd;
    public static final int ActivityArticleContentWidget_SaveImageButton = 0x7f0c00bb;
    public static final int ActivityArticleContentWidget_ShareImageButton_day = 0x7f0c00b9;
    public static final int ActivityArticleContentWidget_ShareImageButton_night = 0x7f0c00ba;
    public static final int ActivityArticleContentWidget_ShareImageButton = 0x7f0c00b8;
    public static final int ActivityArticleContentWidget_WidgetBackground_day = 0x7f0c00ad;
    public static final int ActivityArticleContentWidget_WidgetBackground_night = 0x7f0c00ae;
    public static final int ActivityArticleContentWidget_WidgetBackground = 0x7f0c00ac;
    /**
     * The bare widget name with no suffix sits just before its sub-styles. Here it is 0x00a8, and
     * the first sub-style is 0x00a9.
     */
    public static final int ActivityArticleContentWidget = 0x7f0c00a8;
    public static final int ActivityBrowserWidget_ImageButtonBack_Day = 0x7f0c0121;
    public static final int ActivityBrowserWidget_ImageButtonBack_Night = 0x7f0c0122;
    public static final int ActivityBrowserWidget_ImageButtonBack = 0x7f0c0120;
    public static final int ActivityBrowserWidget_ImageButtonMore_Day = 0x7f0c012a;
    public static final int ActivityBrowserWidget_ImageButtonMore_Night = 0x7f0c012b;
    public static final int ActivityBrowserWidget_ImageButtonMore = 0x7f0c0129;
    public static final int ActivityBrowserWidget_ImageButtonRefresh_Day = 0x7f0c0124;
    public static final int ActivityBrowserWidget_ImageButtonRefresh_Night = 0x7f0c0125;
    public static final int ActivityBrowserWidget_ImageButtonRefresh = 0x7f0c0123;
    public static final int ActivityBrowserWidget_ImageButtonStop_Day = 0x7f0c0127;
    public static final int ActivityBrowserWidget_ImageButtonStop_Night = 0x7f0c0128;
    public static final int ActivityBrowserWidget_ImageButtonStop = 0x7f0c0126;
    public static final int ActivityBrowserWidget_ProgressBarLoading_Day = 0x7f0c011e;
    public static final int ActivityBrowserWidget_ProgressBarLoading_Night = 0x7f0c011f;
    public static final int ActivityBrowserWidget_ProgressBarLoading = 0x7f0c011d;
    public static final int ActivityBrowserWidget_TextViewMoreMenuItem_Day = 0x7f0c012d;
    public static final int ActivityBrowserWidget_TextViewMoreMenuItem_Night = 0x7f0c012e;
    public static final int ActivityBrowserWidget_TextViewMoreMenuItem = 0x7f0c012c;
    /**
     * Capitalisation of the mode suffix is not uniform. Browser, feedback and action-bar groups
     * use _Day and _Night, while others use _day and _night. A caller building a name at runtime
     * for Resources.getIdentifier has to match the exact spelling of each group.
     */
    public static final int ActivityBrowserWidget = 0x7f0c011c;
    public static final int ActivityColumnOrderWidget_CategoriesDivider_day = 0x7f0c00f2;
    public static final int ActivityColumnOrderWidget_CategoriesDivider_night = 0x7f0c00f3;
    public static final int ActivityColumnOrderWidget_CategoriesDivider = 0x7f0c00f1;
    public static final int ActivityColumnOrderWidget_CategoriesDragGrid_day = 0x7f0c00e9;
    public static final int ActivityColumnOrderWidget_CategoriesDragGrid_night = 0x7f0c00ea;
    public static final int ActivityColumnOrderWidget_CategoriesDragGrid = 0x7f0c00e8;
    public static final int ActivityColumnOrderWidget_CategoriesItemView_day = 0x7f0c00f5;
    public static final int ActivityColumnOrderWidget_CategoriesItemView_night = 0x7f0c00f6;
    public static final int ActivityColumnOrderWidget_CategoriesItemView = 0x7f0c00f4;
    public static final int ActivityColumnOrderWidget_CategoriesTipsDesc_day = 0x7f0c00ef;
    public static final int ActivityColumnOrderWidget_CategoriesTipsDesc_night = 0x7f0c00f0;
    public static final int ActivityColumnOrderWidget_CategoriesTipsDesc = 0x7f0c00ee;
    public static final int ActivityColumnOrderWidget_CategoriesTips_day = 0x7f0c00ec;
    public static final int ActivityColumnOrderWidget_CategoriesTips_night = 0x7f0c00ed;
    public static final int ActivityColumnOrderWidget_CategoriesTips = 0x7f0c00eb;
    public static final int ActivityColumnOrderWidget = 0x7f0c00e7;
    public static final int ActivityCommentsWidget_BackImageButton_day = 0x7f0c00cc;
    public static final int ActivityCommentsWidget_BackImageButton_night = 0x7f0c00cd;
    public static final int ActivityCommentsWidget_BackImageButton = 0x7f0c00cb;
    public static final int ActivityCommentsWidget_BottomBar_day = 0x7f0c00c9;
    public static final int ActivityCommentsWidget_BottomBar_night = 0x7f0c00ca;
    public static final int ActivityCommentsWidget_BottomBar = 0x7f0c00c8;
    public static final int ActivityCommentsWidget_CommentsEditText_day = 0x7f0c00cf;
    public static final int ActivityCommentsWidget_CommentsEditText_night = 0x7f0c00d0;
    public static final int ActivityCommentsWidget_CommentsEditText = 0x7f0c00ce;
    public static final int ActivityCommentsWidget_CommentsSentButton_day = 0x7f0c00d2;
    public static final int ActivityCommentsWidget_CommentsSentButton_night = 0x7f0c00d3;
    public static final int ActivityCommentsWidget_CommentsSentButton = 0x7f0c00d1;
    public static final int ActivityCommentsWidget_PagerSlidingTabStrip_day = 0x7f0c00c3;
    public static final int ActivityCommentsWidget_PagerSlidingTabStrip_night = 0x7f0c00c4;
    public static final int ActivityCommentsWidget_PagerSlidingTabStrip = 0x7f0c00c2;
    /**
     * "Backgrount" is the resource's own name. The field must keep this spelling, or it will no
     * longer correspond to the style entry.
     */
    public static final int ActivityCommentsWidget_PstsBackgrount_day = 0x7f0c00c0;
    public static final int ActivityCommentsWidget_PstsBackgrount_night = 0x7f0c00c1;
    public static final int ActivityCommentsWidget_PstsBackgrount = 0x7f0c00bf;
    public static final int ActivityCommentsWidget_PstsDivider_day = 0x7f0c00c6;
    public static final int ActivityCommentsWidget_PstsDivider_night = 0x7f0c00c7;
    public static final int ActivityCommentsWidget_PstsDivider = 0x7f0c00c5;
    public static final int ActivityCommentsWidget = 0x7f0c00be;
    public static final int ActivityFeedBackWidget_ButtonSend_Day = 0x7f0c0111;
    public static final int ActivityFeedBackWidget_ButtonSend_Night = 0x7f0c0112;
    public static final int ActivityFeedBackWidget_ButtonSend = 0x7f0c0110;
    public static final int ActivityFeedBackWidget_EditTextFeedBack_Day = 0x7f0c010e;
    public static final int ActivityFeedBackWidget_EditTextFeedBack_Night = 0x7f0c010f;
    public static final int ActivityFeedBackWidget_EditTextFeedBack = 0x7f0c010d;
    public static final int ActivityFeedBackWidget_ImageViewDivider_Day = 0x7f0c010b;
    public static final int ActivityFeedBackWidget_ImageViewDivider_Night = 0x7f0c010c;
    public static final int ActivityFeedBackWidget_ImageViewDivider = 0x7f0c010a;
    public static final int ActivityFeedBackWidget_TextViewDateTime_Day = 0x7f0c011a;
    public static final int ActivityFeedBackWidget_TextViewDateTime_Night = 0x7f0c011b;
    public static final int ActivityFeedBackWidget_TextViewDateTime = 0x7f0c0119;
    public static final int ActivityFeedBackWidget_TextViewLeft_Day = 0x7f0c0114;
    public static final int ActivityFeedBackWidget_TextViewLeft_Night = 0x7f0c0115;
    public static final int ActivityFeedBackWidget_TextViewLeft = 0x7f0c0113;
    public static final int ActivityFeedBackWidget_TextViewRight_Day = 0x7f0c0117;
    public static final int ActivityFeedBackWidget_TextViewRight_Night = 0x7f0c0118;
    public static final int ActivityFeedBackWidget_TextViewRight = 0x7f0c0116;
    public static final int ActivityFeedBackWidget = 0x7f0c0109;
    public static final int ActivityMyCommentsWidget_BottomBar_day = 0x7f0c00df;
    public static final int ActivityMyCommentsWidget_BottomBar_night = 0x7f0c00e0;
    public static final int ActivityMyCommentsWidget_BottomBar = 0x7f0c00de;
    public static final int ActivityMyCommentsWidget_CommentsEditText_day = 0x7f0c00e2;
    public static final int ActivityMyCommentsWidget_CommentsEditText_night = 0x7f0c00e3;
    public static final int ActivityMyCommentsWidget_CommentsEditText = 0x7f0c00e1;
    public static final int ActivityMyCommentsWidget_CommentsSentButton_day = 0x7f0c00e5;
    public static final int ActivityMyCommentsWidget_CommentsSentButton_night = 0x7f0c00e6;
    public static final int ActivityMyCommentsWidget_CommentsSentButton = 0x7f0c00e4;
    public static final int ActivityMyCommentsWidget_PagerSlidingTabStrip_day = 0x7f0c00d9;
    public static final int ActivityMyCommentsWidget_PagerSlidingTabStrip_night = 0x7f0c00da;
    public static final int ActivityMyCommentsWidget_PagerSlidingTabStrip = 0x7f0c00d8;
    public static final int ActivityMyCommentsWidget_PstsBackgrount_day = 0x7f0c00d6;
    public static final int ActivityMyCommentsWidget_PstsBackgrount_night = 0x7f0c00d7;
    public static final int ActivityMyCommentsWidget_PstsBackgrount = 0x7f0c00d5;
    public static final int ActivityMyCommentsWidget_PstsDivider_day = 0x7f0c00dc;
    public static final int ActivityMyCommentsWidget_PstsDivider_night = 0x7f0c00dd;
    public static final int ActivityMyCommentsWidget_PstsDivider = 0x7f0c00db;
    public static final int ActivityMyCommentsWidget = 0x7f0c00d4;
    /**
     * Has no _day or _night variant, so the same style applies in both modes.
     */
    public static final int ActivityPhotoViewsTextViewIndicator = 0x7f0c012f;
    public static final int ActivitySearchNew_SearchEditText_day = 0x7f0c00f9;
    public static final int ActivitySearchNew_SearchEditText_night = 0x7f0c00fa;
    public static final int ActivitySearchNew_SearchEditText = 0x7f0c00f8;
    public static final int ActivitySearchNew = 0x7f0c00f7;
    public static final int ActivityUserLoginWidget_LoginAccountEditText_day = 0x7f0c00fd;
    public static final int ActivityUserLoginWidget_LoginAccountEditText_night = 0x7f0c00fe;
    public static final int ActivityUserLoginWidget_LoginAccountEditText = 0x7f0c00fc;
    public static final int ActivityUserLoginWidget_LoginQQPlatform_day = 0x7f0c0106;
    public static final int ActivityUserLoginWidget_LoginQQPlatform_night = 0x7f0c0107;
    public static final int ActivityUserLoginWidget_LoginQQPlatform = 0x7f0c0105;
    public static final int ActivityUserLoginWidget_LoginSinaPlatform_day = 0x7f0c0103;
    public static final int ActivityUserLoginWidget_LoginSinaPlatform_night = 0x7f0c0104;
    public static final int ActivityUserLoginWidget_LoginSinaPlatform = 0x7f0c0102;
    public static final int ActivityUserLoginWidget_LoginSubmitText_day = 0x7f0c0100;
    public static final int ActivityUserLoginWidget_LoginSubmitText_night = 0x7f0c0101;
    public static final int ActivityUserLoginWidget_LoginSubmitText = 0x7f0c00ff;
    public static final int ActivityUserLoginWidget = 0x7f0c00fb;
    public static final int AppWidgetProgressBarLoadingProgress_Day = 0x7f0c0094;
    public static final int AppWidgetProgressBarLoadingProgress_Night = 0x7f0c0095;
    public static final int AppWidgetProgressBarLoadingProgress = 0x7f0c0093;
    /**
     * The misspelt "Commenrts" is part of the resource name and must not be corrected here alone.
     */
    public static final int LeftSliderReplyMyCommenrtsNumStyle_day = 0x7f0c009a;
    public static final int LeftSliderReplyMyCommenrtsNumStyle_night = 0x7f0c009b;
    public static final int LeftSliderReplyMyCommenrtsNumStyle = 0x7f0c0099;
    /**
     * Single style with no mode variants, at entry 0x00a6.
     */
    public static final int NewsLoadingProgressBarStyle = 0x7f0c00a6;
    /**
     * AppCompat names in this file all fall at entries 0x0000 through 0x008a. The app's own styles
     * start at 0x008b with ActionBarStyle_Day. A new library style would shift the indices that
     * follow it when resources are rebuilt.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0063;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0c006f;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0c006e;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0c006d;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0c0069;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0c006a;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0c0072;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0c0071;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0c0070;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0c006b;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0c006c;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0c0035;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0c0034;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c0030;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c0031;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c0033;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0c0032;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c001a;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c0008;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c0006;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c0007;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c0005;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0c0020;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c001e;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0c001f;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c001d;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0c0054;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0c0058;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0c0056;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0c0057;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0c0055;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0c0053;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0c0051;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0c0052;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0c0050;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0c0061;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c0021;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c002e;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c002f;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0c0062;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c0028;
    /**
     * Activity themes come as Day/Night pairs on consecutive entries, with Day first. For example,
     * ArticleContent is 0x0140 for Day and 0x0141 for Night. Switching mode means choosing the
     * other field of the pair, normally before the activity inflates its views.
     */
    public static final int ThemeActivityArticleContent_Day = 0x7f0c0140;
    public static final int ThemeActivityArticleContent_Night = 0x7f0c0141;
    public static final int ThemeActivityBrowser_Day = 0x7f0c0154;
    public static final int ThemeActivityBrowser_Night = 0x7f0c0155;
    public static final int ThemeActivityCollectNewsManager_Day = 0x7f0c0150;
    public static final int ThemeActivityCollectNewsManager_Night = 0x7f0c0151;
    public static final int ThemeActivityColumnOrder_Day = 0x7f0c013e;
    public static final int ThemeActivityColumnOrder_Night = 0x7f0c013f;
    public static final int ThemeActivityComments_Day = 0x7f0c0144;
    public static final int ThemeActivityComments_Night = 0x7f0c0145;
    public static final int ThemeActivityFeedback_Day = 0x7f0c0152;
    public static final int ThemeActivityFeedback_Night = 0x7f0c0153;
    public static final int ThemeActivityMain_Day = 0x7f0c013c;
    public static final int ThemeActivityMain_Night = 0x7f0c013d;
    public static final int ThemeActivityMyComments_Day = 0x7f0c0146;
    public static final int ThemeActivityMyComments_Night = 0x7f0c0147;
    public static final int ThemeActivityPhotoViews_Day = 0x7f0c0142;
    public static final int ThemeActivityPhotoViews_Night = 0x7f0c0143;
    public static final int ThemeActivitySearchNews_Day = 0x7f0c0148;
    public static final int ThemeActivitySearchNews_Night = 0x7f0c0149;
    public static final int ThemeActivitySetting_Day = 0x7f0c014e;
    public static final int ThemeActivitySetting_Night = 0x7f0c014f;
    public static final int ThemeActivityStartLogo_Day = 0x7f0c013a;
    public static final int ThemeActivityStartLogo_Night = 0x7f0c013b;
    public static final int ThemeActivityUserLogin_Day = 0x7f0c014a;
    public static final int ThemeActivityUserLogin_Night = 0x7f0c014b;
    public static final int ThemeActivityUserPlatformLogin_Day = 0x7f0c014c;
    public static final int ThemeActivityUserPlatformLogin_Night = 0x7f0c014d;
    /**
     * In the ThemeActivity group the variants are interleaved: Day is 0x0132, Night 0x0133, then
     * UseLogo 0x0134 and 0x0135, NoIcon 0x0136 and 0x0137, NoActionBar 0x0138 and 0x0139. Each Day
     * entry has its Night partner at index + 1.
     */
    public static final int ThemeActivity_Day = 0x7f0c0132;
    public static final int ThemeActivity_Day_NoActionBar = 0x7f0c0138;
    public static final int ThemeActivity_Day_NoIcon = 0x7f0c0136;
    public static final int ThemeActivity_Day_UseLogo = 0x7f0c0134;
    public static final int ThemeActivity_Night = 0x7f0c0133;
    public static final int ThemeActivity_Night_NoActionBar = 0x7f0c0139;
    public static final int ThemeActivity_Night_NoIcon = 0x7f0c0137;
    public static final int ThemeActivity_Night_UseLogo = 0x7f0c0135;
    /**
     * Unlike its neighbours, ThemeApp_Day_NewsDetail has no Night counterpart. Its entry 0x00a7
     * also sits among widget styles rather than with ThemeApp_Day at 0x0130.
     */
    public static final int ThemeApp_Day_NewsDetail = 0x7f0c00a7;
    public static final int ThemeApp_Day = 0x7f0c0130;
    public static final int ThemeApp_Night = 0x7f0c0131;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0084;
    public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0c0083;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0c007d;
    public static final int Theme_AppCompat_CompactMenu = 0x7f0c007c;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0c007a;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0c0079;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0c007b;
    public static final int Theme_AppCompat_Light = 0x7f0c0078;
    public static final int Theme_AppCompat = 0x7f0c0077;
    public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 0x7f0c0089;
    public static final int Theme_Base_AppCompat_DialogWhenLarge = 0x7f0c0085;
    public static final int Theme_Base_AppCompat_Dialog_FixedSize = 0x7f0c0087;
    public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 0x7f0c0088;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0c0082;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 0x7f0c008a;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 0x7f0c0086;
    public static final int Theme_Base_AppCompat_Light = 0x7f0c0081;
    public static final int Theme_Base_AppCompat = 0x7f0c0080;
    public static final int Theme_Base_Light = 0x7f0c007f;
    public static final int Theme_Base = 0x7f0c007e;
    /**
     * These two theme entries, 0x015f and 0x015e, come after the umeng_socialize styles, and their
     * order here does not follow ID order.
     */
    public static final int Theme_UMDefault = 0x7f0c015f;
    public static final int Theme_UMDialog = 0x7f0c015e;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0c0002;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0c0011;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0c0017;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0c0014;
    public static final int Widget_AppCompat_ActionBar = 0x7f0c0000;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0c000d;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0c000f;
    public static final int Widget_AppCompat_ActionButton = 0x7f0c000b;
    public static final int Widget_AppCompat_ActionMode = 0x7f0c001b;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f0c0038;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0c0036;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0c003c;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0c0045;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0c004b;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0c0048;
    public static final int Widget_AppCompat_Base_ActionBar = 0x7f0c003a;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0c0041;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0c0043;
    public static final int Widget_AppCompat_Base_ActionButton = 0x7f0c003f;
    public static final int Widget_AppCompat_Base_ActionMode = 0x7f0c004e;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0c0075;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0c0073;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0c005d;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0c0065;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0c005f;
    public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0c0064;
    public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0c0067;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0c0059;
    public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0c005a;
    public static final int Widget_AppCompat_Base_Spinner = 0x7f0c005b;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0c0024;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0c0004;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c0003;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0c0013;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c0012;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c0019;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c0018;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0c0016;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c0015;
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f0c0001;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0c000e;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0c0010;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f0c000c;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0c001c;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0c0039;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0c0037;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0c003e;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0c003d;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0c0047;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0c0046;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0c004d;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0c004c;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0c004a;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0c0049;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0c003b;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0c0042;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0c0044;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0c0040;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0c004f;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0c0076;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0c0074;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0c005e;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0c0066;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0c0060;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0c0068;
    public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0c005c;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0c0025;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0c002a;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0c0027;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0c002c;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0c0023;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f0c0029;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f0c0026;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f0c002d;
    public static final int Widget_AppCompat_PopupMenu = 0x7f0c002b;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c0009;
    public static final int Widget_AppCompat_ProgressBar = 0x7f0c000a;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0c0022;
    /**
     * Lowercase names are used exactly as written. The "_sun" suffix is part of the name and has
     * no matching night field in this class.
     */
    public static final int articleList_date_style_sun = 0x7f0c009f;
    public static final int articleList_highlight_style_sun = 0x7f0c009e;
    public static final int articleList_highlight_title_style_sun = 0x7f0c009d;
    public static final int articleList_source_style_sun = 0x7f0c00a0;
    public static final int articleList_title_style_sun = 0x7f0c009c;
    public static final int detail_op_more_show_style = 0x7f0c00a5;
    public static final int left_slider_menu_title_style = 0x7f0c0096;
    /**
     * "uesr" is the resource's spelling and must stay in step with the resource definition.
     */
    public static final int left_slider_uesr_name_style = 0x7f0c0097;
    public static final int left_slider_version_style = 0x7f0c0098;
    public static final int news_column_radioButton = 0x7f0c00a1;
    public static final int news_data_notify_cancel_btn = 0x7f0c00a4;
    public static final int news_data_notify_view = 0x7f0c00a2;
    public static final int news_data_notify_view_divider = 0x7f0c00a3;
    /**
     * The umeng_socialize styles take entries 0x0156 through 0x0162, mixed with the two Theme_UM
     * entries. Their field order is alphabetical, not numeric.
     */
    public static final int umeng_socialize_action_bar_item_im = 0x7f0c0157;
    public static final int umeng_socialize_action_bar_item_tv = 0x7f0c0158;
    public static final int umeng_socialize_action_bar_itemlayout = 0x7f0c0156;
    public static final int umeng_socialize_dialog_anim_fade = 0x7f0c015c;
    public static final int umeng_socialize_dialog_animations = 0x7f0c015b;
    public static final int umeng_socialize_divider = 0x7f0c0160;
    public static final int umeng_socialize_edit_padding = 0x7f0c0162;
    public static final int umeng_socialize_list_item = 0x7f0c0161;
    public static final int umeng_socialize_popup_dialog_anim = 0x7f0c0159;
    public static final int umeng_socialize_popup_dialog = 0x7f0c015a;
    public static final int umeng_socialize_shareboard_animation = 0x7f0c015d;
    /**
     * user_login_submit, at 0x0108, is separate from ActivityUserLoginWidget_LoginSubmitText and
     * its variants at 0x00ff to 0x0101. The two are distinct styles despite the similar names.
     */
    public static final int user_login_submit = 0x7f0c0108;
}
