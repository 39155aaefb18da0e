/*
 * Holds index constants and attribute id arrays for custom views and themes. Each int array lists
 * R.attr ids in a fixed order, and each constant named Array_attr is the position of attr inside
 * Array, e.g. LetvButton_buttonMode is 1 because R.attr.buttonMode is the second entry of
 * LetvButton. An array of this form is what obtainStyledAttributes takes, and an index then
 * selects the matching slot of the returned TypedArray, so an array's order and its constants must
 * change together.
 */
package sina.mobile.tianqitongstv;

/**
 * @see R
 */
public final class ResourceIds {
	/**
	 * 返回app中资源(styleable)的再注册
	 * @see R
	 * @see R.styleable
	 */
	public static final class Attributes {
		/**
		 * Constants are sorted by name, not by index, so values within a group appear out of
		 * order; LetvButton_buttonTitle is 0 and buttonMode 1 to match the array order
		 * buttonTitle, buttonMode.
		 */
		public static final int LetvButton_buttonMode = 1;
		public static final int LetvButton_buttonTitle = 0;
		/**
		 * The five LetvFocusView indices run 0..4 over layoutOffsetX, layoutOffsetY, offsetWidth,
		 * offsetHeight, animDuration; adding an attribute needs a new constant at its position,
		 * and inserting one mid-array shifts every index after it.
		 */
		public static final int LetvFocusView_animDuration = 4;
		public static final int LetvFocusView_layoutOffsetX = 0;
		public static final int LetvFocusView_layoutOffsetY = 1;
		public static final int LetvFocusView_offsetHeight = 3;
		public static final int LetvFocusView_offsetWidth = 2;
		public static final int LetvImgTextButton_ImageFocus = 2;
		public static final int LetvImgTextButton_ImageNormal = 1;
		public static final int LetvImgTextButton_ImgTextTitle = 0;
		public static final int LetvImgTextButton_childGravity = 3;
		public static final int LetvLabelEditText_edittextH = 1;
		public static final int LetvLabelEditText_edittextMarginLeft = 2;
		public static final int LetvLabelEditText_edittextPaddingBottom = 3;
		public static final int LetvLabelEditText_edittextW = 0;
		public static final int LetvLabelEditText_focusEnlarge = 6;
		public static final int LetvLabelEditText_labelEdittextHint = 5;
		public static final int LetvLabelEditText_labeltext = 4;
		public static final int LetvLabelInputText_inputHint = 1;
		public static final int LetvLabelInputText_inputMarginLeft = 3;
		public static final int LetvLabelInputText_inputTitle = 0;
		public static final int LetvLabelInputText_inputWidth = 2;
		public static final int LetvLabelInputText_isParentPassword = 5;
		public static final int LetvLabelInputText_isPassword = 4;
		public static final int LetvLabelInputText_passwordInterval = 6;
		public static final int LetvLabelMessageText_isMessageTitleShow = 4;
		public static final int LetvLabelMessageText_messageHint = 1;
		public static final int LetvLabelMessageText_messageInputHeight = 3;
		public static final int LetvLabelMessageText_messageInputWidth = 2;
		public static final int LetvLabelMessageText_messageTitle = 0;
		public static final int LetvMenuItem_itemDetail = 3;
		public static final int LetvMenuItem_itemFocusIcon = 1;
		public static final int LetvMenuItem_itemNormalIcon = 0;
		public static final int LetvMenuItem_itemTitle = 2;
		public static final int LetvPasswordEditText_editH = 1;
		public static final int LetvPasswordEditText_editMarginLeft = 5;
		public static final int LetvPasswordEditText_editW = 0;
		public static final int LetvPasswordEditText_pwdBtnH = 3;
		public static final int LetvPasswordEditText_pwdBtnMarginLeft = 4;
		public static final int LetvPasswordEditText_pwdBtnW = 2;
		public static final int LetvPasswordEditText_pwdlabelText = 6;
		/**
		 * A one-entry array, so its only index is 0.
		 */
		public static final int LetvPercentView_progressTextSize = 0;
		public static final int LetvSelectView_selectEntries = 3;
		public static final int LetvSelectView_selectPostion = 0;
		public static final int LetvSelectView_selectviewauto = 2;
		public static final int LetvSelectView_selectviewcontentid = 1;
		public static final int LetvSelect_selecttext = 1;
		public static final int LetvSelect_selecttitle = 0;
		/**
		 * OvalView indices follow the array order textSize, iconSrc, textColor, text,
		 * backgroundColor, enableStroke, strokeColor, so backgroundColor is 4 even though it is
		 * listed first here.
		 */
		public static final int OvalView_backgroundColor = 4;
		public static final int OvalView_enableStroke = 5;
		public static final int OvalView_iconSrc = 1;
		public static final int OvalView_strokeColor = 6;
		public static final int OvalView_text = 3;
		public static final int OvalView_textColor = 2;
		public static final int OvalView_textSize = 0;
		/**
		 * Theme covers ten attributes, indices 0..9; the three button styles sit at 7, 8 and 9
		 * after the six text appearances at 1..6.
		 */
		public static final int Theme_eui_xxx = 0;
		public static final int Theme_letvButtonLargeStyle = 7;
		public static final int Theme_letvButtonMediumStyle = 8;
		public static final int Theme_letvButtonStyle = 9;
		public static final int Theme_textAppearanceLargeLetv = 1;
		public static final int Theme_textAppearanceLargeLetvInverse = 4;
		public static final int Theme_textAppearanceMediumLetv = 2;
		public static final int Theme_textAppearanceMediumLetvInverse = 5;
		public static final int Theme_textAppearanceSmallLetv = 3;
		public static final int Theme_textAppearanceSmallLetvInverse = 6;
		/**
		 * Window_windowFullBackground is 3 because it is the last of four entries in the Window
		 * array.
		 */
		public static final int Window_windowFullBackground = 3;
		public static final int Window_windowLetvTitle = 0;
		public static final int Window_windowLetvTitleSize = 1;
		public static final int Window_windowLetvTitleStyle = 2;
		/**
		 * 对话框
		 */
		public static final int[] AlertDialog ={
			};
			/**
			 * Order here defines LetvButton_buttonTitle and LetvButton_buttonMode above; swapping
			 * entries without swapping those values makes each read return the other attribute.
			 */
			public static final int[] LetvButton ={
				R.attr.buttonTitle, R.attr.buttonMode
			};
			/**
			 * 焦点view(放大) attr自定义属性
			 */
			public static final int[] LetvFocusView ={
				R.attr.layoutOffsetX, R.attr.layoutOffsetY, R.attr.offsetWidth, R.attr.offsetHeight, R.attr.animDuration
			};
			/**
			 * 图文按钮 attr自定义属性
			 */
			public static final int[] LetvImgTextButton ={
				R.attr.ImgTextTitle, R.attr.ImageNormal, R.attr.ImageFocus, R.attr.childGravity
			};
			/**
			 * 带label的输入框 attr自定义属性
			 */
			public static final int[] LetvLabelEditText ={
				R.attr.edittextW, R.attr.edittextH, R.attr.edittextMarginLeft, R.attr.edittextPaddingBottom, R.attr.labeltext, R.attr.labelEdittextHint, R.attr.focusEnlarge
			};
			/**
			 * 带label的输入框 attr自定义属性
			 */
			public static final int[] LetvLabelInputText ={
				R.attr.inputTitle, R.attr.inputHint, R.attr.inputWidth, R.attr.inputMarginLeft, R.attr.isPassword, R.attr.isParentPassword, R.attr.passwordInterval
			};
			/**
			 * 带lable的message输入框 attr自定义属性
			 */
			public static final int[] LetvLabelMessageText ={
				R.attr.messageTitle, R.attr.messageHint, R.attr.messageInputWidth, R.attr.messageInputHeight, R.attr.isMessageTitleShow
			};
			/**
			 * Indices 0..3 for normal icon, focus icon, title and detail, matching the
			 * LetvMenuItem_ constants.
			 */
			public static final int[] LetvMenuItem ={
				R.attr.itemNormalIcon, R.attr.itemFocusIcon, R.attr.itemTitle, R.attr.itemDetail
			};
			/**
			 * 密码输入框 attr自定义属性
			 */
			public static final int[] LetvPasswordEditText ={
				R.attr.editW, R.attr.editH, R.attr.pwdBtnW, R.attr.pwdBtnH, R.attr.pwdBtnMarginLeft, R.attr.editMarginLeft, R.attr.pwdlabelText
			};
			/**
			 * 百分比减进度条
			 */
			public static final int[] LetvPercentView ={
				R.attr.progressTextSize
			};
			/**
			 * 自定义textView对象
			 */
			public static final int[] LetvSelect ={
				R.attr.selecttitle, R.attr.selecttext
			};
			/**
			 * 过滤选择，滑动控件
			 */
			public static final int[] LetvSelectView ={
				R.attr.selectPostion, R.attr.selectviewcontentid, R.attr.selectviewauto, R.attr.selectEntries
			};
			/**
			 * Seven entries, so valid OvalView indices are 0 through 6.
			 */
			public static final int[] OvalView ={
				R.attr.textSize, R.attr.iconSrc, R.attr.textColor, R.attr.text, R.attr.backgroundColor, R.attr.enableStroke, R.attr.strokeColor
			};
			/**
			 * R.attr.eui_xxx is entry 0, matching Theme_eui_xxx.
			 */
			public static final int[] Theme ={
				R.attr.eui_xxx, R.attr.textAppearanceLargeLetv, R.attr.textAppearanceMediumLetv, R.attr.textAppearanceSmallLetv, R.attr.textAppearanceLargeLetvInverse, R.attr.textAppearanceMediumLetvInverse, R.attr.textAppearanceSmallLetvInverse, R.attr.letvButtonLargeStyle, R.attr.letvButtonMediumStyle, R.attr.letvButtonStyle
			};
			/**
			 * Four entries, giving the Window_ constants 0 through 3.
			 */
			public static final int[] Window ={
				R.attr.windowLetvTitle, R.attr.windowLetvTitleSize, R.attr.windowLetvTitleStyle, R.attr.windowFullBackground
			};
	}
}
