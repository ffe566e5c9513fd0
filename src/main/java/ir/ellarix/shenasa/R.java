package ir.ellarix.shenasa;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f07001a;
	}
	public static final class style {
		/**
        
        
        Base application theme, dependent on API level. This theme is replaced
    by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
        Theme customizations available in newer API levels can go in
    res/values-vXX/styles.xml, while customizations related to
            backward-compatibility can go here.
        
        Application theme.
    All customizations that are NOT specific to a particular API-level can go here.
         */
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
	}
}
