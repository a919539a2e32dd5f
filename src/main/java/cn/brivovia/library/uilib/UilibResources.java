/*
 * Keeps fixed integer resource ids for the uilib widgets, grouped by resource kind into nested
 * final classes that hold only constants and no methods or mutable fields. Callers read a field
 * such as UilibResources.Layout2.spinning_dialog wherever Android expects a resource id, so each
 * literal resolves correctly only while the packaged resources give that resource the same number.
 * Every int field is a compile-time constant, so Java copies its value into calling code when that
 * code is compiled, and a changed value reaches those callers only after they are rebuilt.
 * Styleable pairs attribute-id arrays with index constants in the form obtainStyledAttributes
 * takes, and the returned TypedArray is read at the positions those constants name.
 */
package cn.brivovia.library.uilib;

/**
 * uilib 资源 id
 */
public final class UilibResources {

    /**
     * uilib android 资源
     */
    public static final class Style {
        /**
         * Style ids go to calls that take a style or theme resource. Nothing here checks a value,
         * so a mistyped literal either resolves to whatever resource owns that number or fails
         * with Resources.NotFoundException when it is looked up.
         */
        public static final int def_divider = 2131231156;
        /**
         * Base_Widget_Design_TabLayout and Widget_Design_TabLayout hold different values, so
         * swapping one for the other changes which style is applied even though the names differ
         * only by a prefix.
         */
        public static final int Base_Widget_Design_TabLayout = 2131230859;
        /**
         * When this style is read with Styleable.TabTextAppearance, the index constants there give
         * textSize at slot 0 through textAllCaps at slot 4.
         */
        public static final int TextAppearance_Design_Tab = 2131231002;
        public static final int Widget_Design_TabLayout = 2131231132;
        /**
         * no_title_bar and Theme_Dialog_NoTitleBar are distinct ids despite similar names, so code
         * that picks between them gets two different styles.
         */
        public static final int no_title_bar = 2131231226;
        /**
         * Shares the drop_down_list_footer prefix with ids in Layout2, Color2, Id and String, so
         * renaming the footer resources means updating the matching entries in each of those
         * classes.
         */
        public static final int drop_down_list_footer_font_style = 2131231169;
        public static final int Theme_Dialog_NoTitleBar = 2131231045;
    }

    /**
     * uilib layout 资源 - 2
     */
    public static final class Layout2 {

        /**
         * Layout ids fit LayoutInflater.inflate or setContentView. small_spinning_dialog and
         * spinning_dialog differ by one, so a slip between them inflates the other layout with no
         * error.
         */
        public static final int small_spinning_dialog = 2130903543;
        public static final int spinning_dialog = 2130903544;

        public static final int drop_down_list_footer = 2130903101;

        /**
         * 可展开文本控件
         */
        public static final int expandable_text_layout = 2130903102;

        /**
         * dialog_message_box and message_box hold unrelated values, so choosing one inflates a
         * different layout even though both names describe a message box.
         */
        public static final int dialog_message_box = 2130903092;
        /**
         * The SmoothExpandableLayout styleable reads its header and content layout references at
         * slots 0 and 1, while the Id class separately holds view_expandable_headerlayout and
         * view_expandable_contentLayout as view ids.
         */
        public static final int view_smooth_expandable = 2130903601;

        public static final int message_box = 2130903421;

        public static final int tab_second = 2130903553;

        public static final int single_button_dialog = 2130903540;

        public static final int tablayout_tab_item = 2130903555;
    }

    /**
     * Drawable ids suit Resources.getDrawable, setImageResource or setBackgroundResource, and like
     * every group here they are literals that must equal the packaged drawable ids.
     */
    public static final class Drawable2 {
        public static final int checkbox_dialog_selector = 2130837756;
        public static final int dialog_checkbox_checked = 2130837832;
        public static final int dialog_checkbox_unchecked = 2130837833;
        public static final int dialog_down_left_btn = 2130837836;
        public static final int dialog_down_right_btn = 2130837837;
        public static final int system_msgbox_bg = 2130838364;
        public static final int system_msgbox_btn_orange = 2130838365;
        public static final int system_msgbox_btn_orange_press = 2130838366;
        public static final int system_msgbox_btn_white = 2130838367;
        public static final int system_msgbox_btn_white_press = 2130838368;

        public static final int bg_tab_number = 2130837656;
        public static final int bg_oval_unselected = 2130837650;
        public static final int bg_oval_selector = 2130837649;
        public static final int bg_oval_selected = 2130837648;
        /**
         * 底部加载中图标
         */
        public static final int bottom_loading_animation = 2130837668;

        /**
         * The loading_point entries are declared in reverse, from 3 down to 1. Declaration order
         * has no effect; only each field's own value decides which drawable a lookup returns.
         */
        public static final int loading_point_3 = 2130838088;
        public static final int loading_point_2 = 2130838087;
        public static final int loading_point_1 = 2130838086;
        public static final int loading_48 = 2130838084;

        /**
         * icon_arrow_down_s with icon_arrow_up_s, and bbs_icon_down with bbs_icon_up, form two
         * separate up/down pairs with unrelated values, so swapping the ids within a pair swaps
         * the arrow that is shown.
         */
        public static final int icon_arrow_down_s = 2130837934;
        public static final int locate_bar_press = 2130838092;
        public static final int icon_arrow_up_s = 2130837937;
        public static final int bbs_icon_up = 2130837620;
        public static final int bbs_icon_down = 2130837602;

        public static final int default_img_130 = 2130837827;
        public static final int btn_close = 2130837688;

        public static final int btn_bg_system_orange_selector = 2130837686;
        public static final int btn_bg_system_black_cancel_selector = 2130837685;
        public static final int system_bg_right_press = 2130838343;
        public static final int system_bg_left_press = 2130838339;
        public static final int btn_orange_dis = 2130837714;
    }

    /**
     * uilib dimen 资源
     */
    public static final class Dimen {
        /**
         * Dimension ids give a size through Resources.getDimension, getDimensionPixelSize or
         * getDimensionPixelOffset, which convert the stored value to pixels for the current
         * display. Names such as margin_12dp or size_15 only label the entry; the resource files
         * alone fix the actual size.
         */
        public static final int margin_12dp = 2131165679;
        public static final int margin_30dp = 2131165707;
        public static final int margin_4dp = 2131165718;
        public static final int margin_8dp = 2131165731;
        /**
         * The five message_box_* dimensions take consecutive values from 2131165742 to 2131165746.
         * They are listed alphabetically, and that order carries no meaning for lookups.
         */
        public static final int message_box_button_height = 2131165742;
        public static final int message_box_button_text_size = 2131165743;
        public static final int message_box_message_size = 2131165744;
        public static final int message_box_sub_message_size = 2131165745;
        public static final int message_box_title_size = 2131165746;
        public static final int sidebar_text_size = 2131165840;
        public static final int size_1 = 2131165842;
        public static final int size_15 = 2131165863;
        public static final int size_2 = 2131165875;
        public static final int size_34 = 2131165899;
        public static final int slideshow_indicator_item_margin = 2131165954;
        /**
         * The tab_* dimensions likewise run consecutively from 2131165977 to 2131165981. Each is
         * looked up by its own value, never by its position in the list.
         */
        public static final int tab_bottom_divider_height = 2131165977;
        public static final int tab_height = 2131165978;
        public static final int tab_max_width = 2131165979;
        public static final int tab_min_width = 2131165980;
        public static final int tab_text_size = 2131165981;
    }

    /**
     * uilib color 资源
     */
    public static final class Color2 {
        /**
         * Color ids are read with Resources.getColor or ContextCompat.getColor. Names such as
         * color_333333 are text labels only, and the color shown is whatever the resource defines.
         */
        public static final int gray = 2131427754;
        public static final int color_b2b2b2 = 2131427522;
        public static final int color_333333 = 2131427453;
        public static final int black = 2131427358;

        public static final int def_page_bg = 2131427720;

        public static final int color_8c8c8c = 2131427497;
        public static final int message_box_header_indicator_color = 2131427901;
        public static final int dialog_title_text_color = 2131427726;
        public static final int message_box_title_color = 2131427903;
        public static final int message_box_message_color = 2131427902;
        public static final int white = 2131428053;
        public static final int color_fb7217 = 2131427636;

        /**
         * An entry defined as a selector needs getColorStateList to keep its per-state colors,
         * because getColor on a state list returns only its default color.
         */
        public static final int dialog_cancel_button_text_color_selector = 2131428078;
        public static final int dialog_ok_button_text_color_selector = 2131428079;
        public static final int message_box_button_text_color_black_selector = 2131428085;

        public static final int bubble_imageview_press_color = 2131427400;
        public static final int color_666666 = 2131427482;
        public static final int color_eeeeee = 2131427586;
        public static final int dialog_page_background = 2131427725;
        public static final int drop_down_list_footer_bg = 2131427736;
        public static final int drop_down_list_footer_button_text = 2131427737;
        public static final int light_gray6 = 2131427862;
        public static final int message_box_checkbox_text_color = 2131427900;
        public static final int oringe = 2131427927;
        public static final int sidebar_text_color = 2131427980;
        public static final int tab_text_color_selector = 2131428096;
        public static final int transparent_00 = 2131428004;
        public static final int transparent_60 = 2131428013;
    }

    /**
     * View ids are the values findViewById takes and the ids that XML layouts assign. A lookup
     * returns null when the searched hierarchy holds no view with that id, so each id must exist
     * in the layout being searched.
     */
    public static final class Id {

        /**
         * background, bottom, left, right, src, top, center, left_bottom, left_up, right_bottom
         * and right_up take eleven consecutive values, 2131492948 through 2131492958, but are
         * declared out of that order. Each is read by name, so the order in this file carries no
         * meaning.
         */
        public static final int right_up = 2131492958;

        public static final int src = 2131492952;
        public static final int background = 2131492948;
        public static final int bottom = 2131492949;

        public static final int img = 2131493100;

        /**
         * listfooter中的菊花
         */
        public static final int bottom_loading_animation_view = 2131493246;
        /**
         * list_footer, drop_down_list_footer_button, bottom_loading_animation_view,
         * listview_padding, expandableText, toggleText and toggleDrawable run consecutively from
         * 2131493244 to 2131493250, across the lines where they are declared here.
         */
        public static final int list_footer = 2131493244;
        /**
         * listfooter中的button
         */
        public static final int drop_down_list_footer_button = 2131493245;

        /**
         * tvMsg is 2131493213 and tvMsg2 is 2131493214, so a one-character slip between the names
         * finds the other view without any error.
         */
        public static final int tvMsg = 2131493213;
        /**
         * tab_1, tab_2 and tab_3 run 2131494526 to 2131494528. Code that computes a tab id by
         * adding an offset to tab_1 depends on that run staying unbroken.
         */
        public static final int tab_1 = 2131494526;
        public static final int tab_2 = 2131494527;
        public static final int tab_3 = 2131494528;

        public static final int view_expandable_headerlayout = 2131494605;
        public static final int view_expandable_contentLayout = 2131494606;
        public static final int ly_bg = 2131494525;
        public static final int btn = 2131494511;
        public static final int checkbox = 2131492871;
        public static final int none = 2131492966;

        public static final int drawable = 2131492999;
        public static final int fill = 2131492981;
        public static final int weak = 2131493011;
        public static final int strong = 2131493010;

        public static final int scrollable = 2131493045;
        public static final int fixed = 2131493044;

        public static final int center = 2131492954;

        public static final int right_bottom = 2131492957;
        public static final int lottie_layer_name = 2131492906;

        public static final int listview_padding = 2131493247;

        public static final int left_bottom = 2131492955;

        public static final int circle = 2131493038;

        public static final int right = 2131492951;
        public static final int left = 2131492950;

        public static final int left_up = 2131492956;

        public static final int round = 2131493039;

        public static final int top = 2131492953;

        public static final int tvDivider = 2131493362;
        public static final int item = 2131492894;
        public static final int checkboxwrapper = 2131493215;
        public static final int tab_title = 2131493473;
        public static final int tab_title_suffix = 2131493474;
        /**
         * expandableText, toggleText and toggleDrawable are view ids.
         * ExpandableTextLayout_toggleText (11) and ExpandableTextLayout_toggleDrawable (20) in
         * Styleable are slot indexes into a TypedArray, a separate kind of value that must not be
         * mixed with these.
         */
        public static final int expandableText = 2131493248;
        public static final int toggleText = 2131493249;
        public static final int toggleDrawable = 2131493250;
        public static final int tvTitle = 2131493171;
        public static final int tvMsg2 = 2131493214;
        public static final int btn_messagebox1 = 2131493170;
        public static final int btn_messagebox2 = 2131493174;
        public static final int ll_left_spacer = 2131493216;
        public static final int ll_right_spacer = 2131493217;
        public static final int expandable = 2131492877;
        public static final int text = 2131492932;

    }

    /**
     * Animation ids go to AnimationUtils.loadAnimation, and animation_loading is this group's only
     * entry. It is a separate resource from Drawable2.bottom_loading_animation, despite the
     * similar name.
     */
    public static final class Anim {

        public static final int animation_loading = 2130968588;

    }

    /**
     * Inside UilibResources and its nested classes, an unqualified String names this class and not
     * java.lang.String, so any text-typed field or method added in this file must write
     * java.lang.String.
     */
    public static final class String {

        /**
         * The three footer texts are declared as loading, no-more and default, while their values
         * run default 2131624425, loading 2131624426, no-more 2131624427. Only each field's value
         * matters for Context.getString.
         */
        public static final int drop_down_list_footer_loading_text = 2131624426;

        public static final int drop_down_list_footer_no_more_text = 2131624427;

        public static final int drop_down_list_footer_default_text = 2131624425;

        public static final int app_name = 2131624088;

        /**
         * Context.getString(load_more_fail_and_retry) returns the text, and getString with extra
         * arguments also applies format arguments when the text contains placeholders.
         */
        public static final int load_more_fail_and_retry = 2131625630;
    }

    /**
     * Each group pairs an int[] of attribute ids with index constants. After
     * obtainStyledAttributes(attrs, Styleable.X), the TypedArray has one slot per array entry in
     * array order, so X_name = k reads the entry at position k. Every index must stay below the
     * array length and match that position, and the TypedArray should be recycled after use.
     */
    public static final class Styleable {
        /**
         * Example: getBoolean(drop_down_list_attr_isOnBottomStyle, fallback) reads slot 1, which
         * holds attribute 2130772744, and returns the fallback when the layout does not set it.
         */
        public static final int drop_down_list_attr_isDropDownStyle = 0;
        public static final int drop_down_list_attr_isOnBottomStyle = 1;
        public static final int drop_down_list_attr_isAutoLoadOnBottom = 2;
        /**
         * Ids appear in ascending order, as in every array in this class. Inserting an attribute
         * means renumbering each index constant at or after the new position, or every later read
         * shifts to its neighbour.
         */
        public static final int[] drop_down_list_attr = { 2130772743, 2130772744, 2130772745 };

        /**
         * A two-slot array: getDimensionPixelSize(PageIndicator_item_margin, fallback) reads slot
         * 1 and returns the fallback when the attribute is absent.
         */
        public static final int PageIndicator_dot_drawable = 0;
        public static final int PageIndicator_item_margin = 1;
        public static final int[] PageIndicator = { 2130772418, 2130772419 };

        /**
         * This array holds a single attribute, so 0 is the only valid index.
         */
        public static final int TextAutoFitLinearLayout_position = 0;
        public static final int[] TextAutoFitLinearLayout = { 2130772607 };

        /**
         * Seven slots whose ids match DrawableTagHintImageView exactly. Slot 2, ratio, holds
         * 2130771982, the same attribute SquareImageView reads at slot 0, so a ratio written in
         * XML is read by whichever of these views declares it.
         */
        public static final int TagHintImageView_forceShowMask = 0;
        public static final int TagHintImageView_maskColor = 1;
        public static final int TagHintImageView_ratio = 2;
        public static final int TagHintImageView_showMask = 3;
        public static final int TagHintImageView_showTag = 4;
        public static final int TagHintImageView_tagPosition = 5;
        public static final int TagHintImageView_tagSrc = 6;
        public static final int[] TagHintImageView = { 2130771973, 2130771979, 2130771982, 2130771984, 2130771985,
                2130772003, 2130772004 };

        /**
         * strokePaintWidth sits at slot 0 and strokePaintColor at slot 1. Swapping the indexes
         * would read a color as a width with no error, because both are plain values.
         */
        public static final int StrokeTextView_strokePaintWidth = 0;
        public static final int StrokeTextView_strokePaintColor = 1;
        public static final int[] StrokeTextView = { 2130772550, 2130772551 };

        public static final int SquareImageView_ratio = 0;
        public static final int[] SquareImageView = { 2130771982 };

        /**
         * Twenty-three slots, 0 to 22. Slots 0 to 20 hold the android_-named attributes, whose
         * smaller ids sort ahead of hasStickyHeaders and isDrawingListUnderStickyHeader at 21 and
         * 22.
         */
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        public static final int StickyListHeadersListView_android_padding = 1;
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        /**
         * listSelector is 9 and clipToPadding is 8 even though they are declared the other way
         * round. Each constant's value, not its line, picks the slot.
         */
        public static final int StickyListHeadersListView_android_listSelector = 9;
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static final int StickyListHeadersListView_android_scrollingCache = 11;
        public static final int StickyListHeadersListView_android_transcriptMode = 12;
        public static final int StickyListHeadersListView_android_cacheColorHint = 13;
        /**
         * Example: android_divider = 14 reads 16843049, the same id found at NGLineBreakLayout
         * slot 4 and HorizontalListView slot 1. One divider attribute therefore sits at different
         * indexes in different arrays, and each index constant is valid only with its own array.
         */
        public static final int StickyListHeadersListView_android_divider = 14;
        public static final int StickyListHeadersListView_android_dividerHeight = 15;
        public static final int StickyListHeadersListView_android_choiceMode = 16;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;
        public static final int StickyListHeadersListView_android_overScrollMode = 18;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;
        public static final int StickyListHeadersListView_hasStickyHeaders = 21;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;
        public static final int[] StickyListHeadersListView = { 16842879, 16842965, 16842966, 16842967, 16842968,
                16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843006, 16843008, 16843009, 16843049,
                16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772548, 2130772549 };

        /**
         * Four slots in order: header layout, content layout, duration and expanded view height,
         * matching the four ascending ids 2130772541 to 2130772544.
         */
        public static final int SmoothExpandableLayout_sm_el_headerLayout = 0;
        public static final int SmoothExpandableLayout_sm_el_contentLayout = 1;
        public static final int SmoothExpandableLayout_sm_el_duration = 2;
        public static final int SmoothExpandableLayout_sm_el_expandViewHeight = 3;
        public static final int[] SmoothExpandableLayout = { 2130772541, 2130772542, 2130772543, 2130772544 };

        /**
         * Eight slots, 0 to 7, with consecutive ids from 2130772493, so slot k holds 2130772493 +
         * k; for example shape at 3 reads 2130772496.
         */
        public static final int RoundImageView_cornerRadius = 0;
        public static final int RoundImageView_borderWidth = 1;
        public static final int RoundImageView_borderColor = 2;
        public static final int RoundImageView_shape = 3;
        public static final int RoundImageView_shadowRadius = 4;
        public static final int RoundImageView_shadowMoveX = 5;
        public static final int RoundImageView_shadowMoveY = 6;
        public static final int RoundImageView_shadowColor = 7;
        public static final int[] RoundImageView = { 2130772493, 2130772494, 2130772495, 2130772496, 2130772497,
                2130772498, 2130772499, 2130772500 };

        /**
         * This array holds one attribute, zoomRatio, at slot 0.
         */
        public static final int ReBoundListView_zoomRatio = 0;
        public static final int[] ReBoundListView = { 2130772471 };

        /**
         * Ten slots with consecutive ids, so slot k holds 2130772427 + k; for example
         * matProg_barWidth = 8 reads 2130772435.
         */
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        public static final int ProgressWheel_matProg_barColor = 1;
        public static final int ProgressWheel_matProg_rimColor = 2;
        public static final int ProgressWheel_matProg_rimWidth = 3;
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        public static final int ProgressWheel_matProg_circleRadius = 6;
        public static final int ProgressWheel_matProg_fillRadius = 7;
        public static final int ProgressWheel_matProg_barWidth = 8;
        public static final int ProgressWheel_matProg_linearProgress = 9;
        public static final int[] ProgressWheel = { 2130772427, 2130772428, 2130772429, 2130772430, 2130772431,
                2130772432, 2130772433, 2130772434, 2130772435, 2130772436 };

        /**
         * fitXY is slot 0 and autoRotation is slot 1, and both are read from the same two-entry
         * array.
         */
        public static final int NGVideoView_ngvd_fitXY = 0;
        public static final int NGVideoView_ngvd_autoRotation = 1;
        public static final int[] NGVideoView = { 2130772392, 2130772393 };

        /**
         * Twenty-eight slots, 0 to 27. Slots 0 to 16 carry the same names and ids as NGView and
         * NGTextView, so the shared layer and background attributes are read at identical
         * positions in all three arrays, while the svgSrc family starts at slot 17.
         */
        public static final int NGSVGImageView_layer = 0;
        public static final int NGSVGImageView_layerColor = 1;
        public static final int NGSVGImageView_layerTarget = 2;
        public static final int NGSVGImageView_svgBackground = 3;
        public static final int NGSVGImageView_svgBackgroundCheckColor = 4;
        public static final int NGSVGImageView_svgBackgroundCheckDrawable = 5;
        public static final int NGSVGImageView_svgBackgroundCheckLayer = 6;
        public static final int NGSVGImageView_svgBackgroundDisableColor = 7;
        public static final int NGSVGImageView_svgBackgroundDisableDrawable = 8;
        public static final int NGSVGImageView_svgBackgroundDisableLayer = 9;
        public static final int NGSVGImageView_svgBackgroundPressColor = 10;
        public static final int NGSVGImageView_svgBackgroundPressDrawable = 11;
        public static final int NGSVGImageView_svgBackgroundPressLayer = 12;
        public static final int NGSVGImageView_tools_layer = 13;
        public static final int NGSVGImageView_tools_layerColor = 14;
        public static final int NGSVGImageView_tools_layerTarget = 15;
        public static final int NGSVGImageView_tools_svgBackground = 16;
        public static final int NGSVGImageView_svgSrc = 17;
        public static final int NGSVGImageView_svgSrcCheckDrawable = 21;
        public static final int NGSVGImageView_svgSrcCheckLayer = 22;
        public static final int NGSVGImageView_svgSrcCheckColor = 23;
        public static final int NGSVGImageView_svgSrcDisableDrawable = 24;
        public static final int NGSVGImageView_svgSrcDisableLayer = 25;
        public static final int NGSVGImageView_svgSrcDisableColor = 26;
        public static final int NGSVGImageView_tools_svgSrc = 27;
        /**
         * The press trio 18 to 20 is declared after slots 21 to 27 but still reads positions 18 to
         * 20. For example, svgSrcPressDrawable = 18 reads 2130772326, the entry right after
         * svgSrc's 2130772325.
         */
        public static final int NGSVGImageView_svgSrcPressDrawable = 18;
        public static final int NGSVGImageView_svgSrcPressLayer = 19;
        public static final int NGSVGImageView_svgSrcPressColor = 20;
        public static final int[] NGSVGImageView = { 2130771976, 2130771977, 2130771978, 2130771987, 2130771988,
                2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
                2130772008, 2130772009, 2130772010, 2130772012, 2130772325, 2130772326, 2130772327, 2130772328,
                2130772329, 2130772330, 2130772331, 2130772332, 2130772333, 2130772334, 2130772335 };

        /**
         * Sixty-five slots, 0 to 64, with the first 17 shared with NGView. Slots 17 to 22 give the
         * four side drawables and their size, and slots 23 to 58 repeat a press, check and disable
         * trio of drawable, layer and color for each side in the order left, top, right, bottom.
         */
        public static final int NGTextView_layer = 0;
        public static final int NGTextView_layerColor = 1;
        public static final int NGTextView_layerTarget = 2;
        public static final int NGTextView_svgBackground = 3;
        public static final int NGTextView_svgBackgroundCheckColor = 4;
        public static final int NGTextView_svgBackgroundCheckDrawable = 5;
        public static final int NGTextView_svgBackgroundCheckLayer = 6;
        public static final int NGTextView_svgBackgroundDisableColor = 7;
        public static final int NGTextView_svgBackgroundDisableDrawable = 8;
        public static final int NGTextView_svgBackgroundDisableLayer = 9;
        public static final int NGTextView_svgBackgroundPressColor = 10;
        public static final int NGTextView_svgBackgroundPressDrawable = 11;
        public static final int NGTextView_svgBackgroundPressLayer = 12;
        public static final int NGTextView_tools_layer = 13;
        public static final int NGTextView_tools_layerColor = 14;
        public static final int NGTextView_tools_layerTarget = 15;
        public static final int NGTextView_tools_svgBackground = 16;
        public static final int NGTextView_svgDrawableLeft = 17;
        public static final int NGTextView_svgDrawableTop = 18;
        public static final int NGTextView_svgDrawableRight = 19;
        public static final int NGTextView_svgDrawableBottom = 20;
        public static final int NGTextView_svgDrawableWidth = 21;
        public static final int NGTextView_svgDrawableHeight = 22;
        public static final int NGTextView_svgLeftPressDrawable = 23;
        public static final int NGTextView_svgLeftPressLayer = 24;
        public static final int NGTextView_svgLeftPressColor = 25;
        public static final int NGTextView_svgLeftCheckDrawable = 26;
        public static final int NGTextView_svgLeftCheckLayer = 27;
        public static final int NGTextView_svgLeftCheckColor = 28;
        public static final int NGTextView_svgLeftDisableDrawable = 29;
        public static final int NGTextView_svgLeftDisableLayer = 30;
        public static final int NGTextView_svgLeftDisableColor = 31;
        public static final int NGTextView_svgTopPressDrawable = 32;
        public static final int NGTextView_svgTopPressLayer = 33;
        public static final int NGTextView_svgTopPressColor = 34;
        public static final int NGTextView_svgTopCheckDrawable = 35;
        /**
         * Example: Top starts at 32, its check trio is 35 to 37, and layer is that trio's middle
         * entry, so svgTopCheckLayer = 36. From slot 17 upward the ids are consecutive from
         * 2130772344, so slot 36 reads 2130772344 + 19 = 2130772363.
         */
        public static final int NGTextView_svgTopCheckLayer = 36;
        public static final int NGTextView_svgTopCheckColor = 37;
        public static final int NGTextView_svgTopDisableDrawable = 38;
        public static final int NGTextView_svgTopDisableLayer = 39;
        public static final int NGTextView_svgTopDisableColor = 40;
        public static final int NGTextView_svgRightPressDrawable = 41;
        public static final int NGTextView_svgRightPressLayer = 42;
        public static final int NGTextView_svgRightPressColor = 43;
        public static final int NGTextView_svgRightCheckDrawable = 44;
        public static final int NGTextView_svgRightCheckLayer = 45;
        public static final int NGTextView_svgRightCheckColor = 46;
        public static final int NGTextView_svgRightDisableDrawable = 47;
        public static final int NGTextView_svgRightDisableLayer = 48;
        public static final int NGTextView_svgRightDisableColor = 49;
        public static final int NGTextView_svgBottomPressDrawable = 50;
        public static final int NGTextView_svgBottomPressLayer = 51;
        public static final int NGTextView_svgBottomPressColor = 52;
        public static final int NGTextView_svgBottomCheckDrawable = 53;
        public static final int NGTextView_svgBottomCheckLayer = 54;
        public static final int NGTextView_svgBottomCheckColor = 55;
        public static final int NGTextView_svgBottomDisableDrawable = 56;
        public static final int NGTextView_svgBottomDisableLayer = 57;
        public static final int NGTextView_svgBottomDisableColor = 58;
        public static final int NGTextView_tools_svgDrawableLeft = 59;
        public static final int NGTextView_tools_svgDrawableTop = 60;
        public static final int NGTextView_tools_svgDrawableRight = 61;
        public static final int NGTextView_tools_svgDrawableBottom = 62;
        public static final int NGTextView_tools_svgDrawableWidth = 63;
        public static final int NGTextView_tools_svgDrawableHeight = 64;
        public static final int[] NGTextView = { 2130771976, 2130771977, 2130771978, 2130771987, 2130771988,
                2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
                2130772008, 2130772009, 2130772010, 2130772012, 2130772344, 2130772345, 2130772346, 2130772347,
                2130772348, 2130772349, 2130772350, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355,
                2130772356, 2130772357, 2130772358, 2130772359, 2130772360, 2130772361, 2130772362, 2130772363,
                2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370, 2130772371,
                2130772372, 2130772373, 2130772374, 2130772375, 2130772376, 2130772377, 2130772378, 2130772379,
                2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387,
                2130772388, 2130772389, 2130772390, 2130772391 };

        /**
         * Seventeen slots matching positions 0 to 16 of NGTextView and NGSVGImageView, so an
         * NGView index constant used on a TypedArray from either of those arrays reads the same
         * attribute.
         */
        public static final int NGView_layer = 0;
        public static final int NGView_layerColor = 1;
        public static final int NGView_layerTarget = 2;
        public static final int NGView_svgBackground = 3;
        public static final int NGView_svgBackgroundCheckColor = 4;
        public static final int NGView_svgBackgroundCheckDrawable = 5;
        public static final int NGView_svgBackgroundCheckLayer = 6;
        public static final int NGView_svgBackgroundDisableColor = 7;
        public static final int NGView_svgBackgroundDisableDrawable = 8;
        public static final int NGView_svgBackgroundDisableLayer = 9;
        public static final int NGView_svgBackgroundPressColor = 10;
        public static final int NGView_svgBackgroundPressDrawable = 11;
        public static final int NGView_svgBackgroundPressLayer = 12;
        public static final int NGView_tools_layer = 13;
        public static final int NGView_tools_layerColor = 14;
        public static final int NGView_tools_layerTarget = 15;
        public static final int NGView_tools_svgBackground = 16;
        public static final int[] NGView = { 2130771976, 2130771977, 2130771978, 2130771987, 2130771988, 2130771989,
                2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130772008,
                2130772009, 2130772010, 2130772012 };

        /**
         * This array holds one attribute, ngvd_scalable, at slot 0.
         */
        public static final int NGMediaController_ngvd_scalable = 0;
        public static final int[] NGMediaController = { 2130772324 };

        /**
         * Five android_-named slots: gravity 0, horizontalSpacing 1, verticalSpacing 2, numColumns
         * 3 and divider 4. Their ascending ids follow that same order.
         */
        public static final int NGLineBreakLayout_android_gravity = 0;
        public static final int NGLineBreakLayout_android_horizontalSpacing = 1;
        public static final int NGLineBreakLayout_android_verticalSpacing = 2;
        public static final int NGLineBreakLayout_android_numColumns = 3;
        public static final int NGLineBreakLayout_android_divider = 4;
        public static final int[] NGLineBreakLayout = { 16842927, 16843028, 16843029, 16843032, 16843049 };

        /**
         * Nine slots with consecutive ids, so slot k holds 2130772294 + k; for example lottie_loop
         * = 2 reads 2130772296.
         */
        public static final int LottieAnimationView_lottie_fileName = 0;
        public static final int LottieAnimationView_lottie_autoPlay = 1;
        public static final int LottieAnimationView_lottie_loop = 2;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 3;
        public static final int LottieAnimationView_lottie_progress = 4;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 5;
        public static final int LottieAnimationView_lottie_cacheStrategy = 6;
        public static final int LottieAnimationView_lottie_colorFilter = 7;
        public static final int LottieAnimationView_lottie_scale = 8;
        public static final int[] LottieAnimationView = { 2130772294, 2130772295, 2130772296, 2130772297, 2130772298,
                2130772299, 2130772300, 2130772301, 2130772302 };

        /**
         * Three android_-named attributes at slots 0 to 2, then the view's own dividerWidth at
         * slot 3, whose larger id keeps the array ascending.
         */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130772276 };

        /**
         * Twenty-three slots with consecutive ids 2130772193 to 2130772215, so slot k holds
         * 2130772193 + k; for example toggleMode = 18 reads 2130772211.
         */
        public static final int ExpandableTextLayout_maxLines = 0;
        public static final int ExpandableTextLayout_displayMaxLines = 1;
        public static final int ExpandableTextLayout_expandText = 2;
        public static final int ExpandableTextLayout_expandTextColor = 3;
        public static final int ExpandableTextLayout_expandTextSize = 4;
        public static final int ExpandableTextLayout_expandLineSpacingExtra = 5;
        public static final int ExpandableTextLayout_toggleTextColor = 6;
        public static final int ExpandableTextLayout_toggleTextSize = 7;
        public static final int ExpandableTextLayout_expandTextClickable = 8;
        public static final int ExpandableTextLayout_toggleTextLayoutGravity = 9;
        public static final int ExpandableTextLayout_noIcon = 10;
        public static final int ExpandableTextLayout_toggleText = 11;
        public static final int ExpandableTextLayout_togglePaddingTop = 12;
        public static final int ExpandableTextLayout_togglePaddingBottom = 13;
        public static final int ExpandableTextLayout_collapseText = 14;
        public static final int ExpandableTextLayout_toggleTextDrawable = 15;
        public static final int ExpandableTextLayout_toggleTextDrawablePadding = 16;
        public static final int ExpandableTextLayout_collapseTextDrawable = 17;
        public static final int ExpandableTextLayout_toggleMode = 18;
        public static final int ExpandableTextLayout_toggleTextDrawablePosition = 19;
        public static final int ExpandableTextLayout_toggleDrawable = 20;
        public static final int ExpandableTextLayout_collapseDrawable = 21;
        public static final int ExpandableTextLayout_expandState = 22;
        public static final int[] ExpandableTextLayout = { 2130772193, 2130772194, 2130772195, 2130772196, 2130772197,
                2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205,
                2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213,
                2130772214, 2130772215 };

        /**
         * These have the same ids and the same indexes as TagHintImageView, so constants from
         * either group read the same attribute on a TypedArray built from either array.
         */
        public static final int DrawableTagHintImageView_forceShowMask = 0;
        public static final int DrawableTagHintImageView_maskColor = 1;
        public static final int DrawableTagHintImageView_ratio = 2;
        public static final int DrawableTagHintImageView_showMask = 3;
        public static final int DrawableTagHintImageView_showTag = 4;
        public static final int DrawableTagHintImageView_tagPosition = 5;
        public static final int DrawableTagHintImageView_tagSrc = 6;
        public static final int[] DrawableTagHintImageView = { 2130771973, 2130771979, 2130771982, 2130771984,
                2130771985, 2130772003, 2130772004 };

        /**
         * maxHeight, maxWidth, minHeight and minWidth occupy slots 0 to 3. Mixing up these four
         * indexes reads the wrong bound without any error, since all four are dimensions.
         */
        public static final int BubbleImageView_maxHeight = 0;
        public static final int BubbleImageView_maxWidth = 1;
        public static final int BubbleImageView_minHeight = 2;
        public static final int BubbleImageView_minWidth = 3;
        public static final int BubbleImageView_maskShape = 4;
        public static final int[] BubbleImageView = { 2130772071, 2130772072, 2130772073, 2130772074, 2130772075 };

        /**
         * Five android_-named slots, 0 to 4; textAllCaps at slot 4 holds 16843660, well above the
         * 16842901 to 16842904 run before it, which keeps the array ascending.
         */
        public static final int TabTextAppearance_android_textSize = 0;
        public static final int TabTextAppearance_android_typeface = 1;
        public static final int TabTextAppearance_android_textStyle = 2;
        public static final int TabTextAppearance_android_textColor = 3;
        public static final int TabTextAppearance_android_textAllCaps = 4;
        public static final int[] TabTextAppearance = { 16842901, 16842902, 16842903, 16842904, 16843660 };

        /**
         * Twenty-one slots with consecutive ids from 2130772583, so slot k holds 2130772583 + k;
         * for example tabMode = 5 reads 2130772588. tabPadding at 18 is read separately from the
         * per-side paddings at 14 to 17.
         */
        public static final int TabLayout_tabIndicatorColor = 0;
        public static final int TabLayout_tabIndicatorHeight = 1;
        public static final int TabLayout_tabIndicatorWidth = 2;
        public static final int TabLayout_tabContentStart = 3;
        public static final int TabLayout_tabBackground = 4;
        public static final int TabLayout_tabMode = 5;
        public static final int TabLayout_tabGravity = 6;
        public static final int TabLayout_tabMinWidth = 7;
        public static final int TabLayout_tabMaxWidth = 8;
        public static final int TabLayout_tabTextAppearance = 9;
        public static final int TabLayout_tabTextColor = 10;
        public static final int TabLayout_tabSelectedTextColor = 11;
        public static final int TabLayout_tabSelectedNeedBold = 12;
        public static final int TabLayout_tabAlpha = 13;
        public static final int TabLayout_tabPaddingStart = 14;
        public static final int TabLayout_tabPaddingTop = 15;
        public static final int TabLayout_tabPaddingEnd = 16;
        public static final int TabLayout_tabPaddingBottom = 17;
        public static final int TabLayout_tabPadding = 18;
        public static final int TabLayout_tabBottomDividerHeight = 19;
        public static final int TabLayout_tabBottomDividerColor = 20;
        public static final int[] TabLayout = { 2130772583, 2130772584, 2130772585, 2130772586, 2130772587, 2130772588,
                2130772589, 2130772590, 2130772591, 2130772592, 2130772593, 2130772594, 2130772595, 2130772596,
                2130772597, 2130772598, 2130772599, 2130772600, 2130772601, 2130772602, 2130772603 };

        /**
         * Seventeen slots with consecutive ids from 2130772746. Slots 5 to 16 form three groups of
         * four, for normal, press and disable, each in the order solid, solid end, stroke, text;
         * so pressStrokeColor = 9 + 2 = 11 and reads 2130772757.
         */
        public static final int ngRoundButton_supportGradient = 0;
        public static final int ngRoundButton_radius = 1;
        public static final int ngRoundButton_strokeWidth = 2;
        public static final int ngRoundButton_autoFilterDrawable = 3;
        public static final int ngRoundButton_autoAdjustHeight = 4;
        public static final int ngRoundButton_normalSolidColor = 5;
        public static final int ngRoundButton_normalSolidColorEnd = 6;
        public static final int ngRoundButton_normalStrokeColor = 7;
        public static final int ngRoundButton_normalTextColor = 8;
        public static final int ngRoundButton_pressSolidColor = 9;
        public static final int ngRoundButton_pressSolidColorEnd = 10;
        public static final int ngRoundButton_pressStrokeColor = 11;
        public static final int ngRoundButton_pressTextColor = 12;
        public static final int ngRoundButton_disableSolidColor = 13;
        public static final int ngRoundButton_disableSolidColorEnd = 14;
        public static final int ngRoundButton_disableStrokeColor = 15;
        public static final int ngRoundButton_disableTextColor = 16;
        public static final int[] ngRoundButton = { 2130772746, 2130772747, 2130772748, 2130772749, 2130772750,
                2130772751, 2130772752, 2130772753, 2130772754, 2130772755, 2130772756, 2130772757, 2130772758,
                2130772759, 2130772760, 2130772761, 2130772762 };
    }
}
