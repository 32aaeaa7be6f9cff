package com.altatia;

/** String resource values (unmodifiable).
     */
public final class R$string {
        /**
         * Capitalized names sort first in the field list, yet UMAppUpdate is entry 0x2c; string
         * ids follow declaration order, not the order shown here.
         */
        public static final int UMAppUpdate=0x7f09002c;
        public static final int UMBreak_Network=0x7f090027;
        public static final int UMDialog_InstallAPK=0x7f09002f;
        public static final int UMGprsCondition=0x7f09002a;
        public static final int UMNewVersion=0x7f090029;
        public static final int UMNotNow=0x7f09002d;
        public static final int UMToast_IsUpdating=0x7f09002e;
        public static final int UMUpdateNow=0x7f09002b;
        public static final int UMUpdateTitle=0x7f090028;
        public static final int add_info=0x7f090025;
        public static final int all_card=0x7f090015;
        /**
         * A string id is only a lookup key; Resources.getString turns it into text, which may
         * differ by device locale while the id stays the same.
         */
        public static final int app_name=0x7f090001;
        public static final int capture_tip=0x7f090019;
        public static final int card_introduction=0x7f09001f;
        public static final int card_type_discount_body=0x7f090021;
        public static final int card_type_discount_title=0x7f090020;
        public static final int card_type_integration_title=0x7f090022;
        public static final int card_type_quan_body=0x7f09001c;
        public static final int card_type_quan_body_es=0x7f09001d;
        public static final int card_type_quan_bottom=0x7f09001e;
        public static final int card_type_quan_title=0x7f09001b;
        public static final int card_type_storedValue_title=0x7f090023;
        public static final int card_type_times_title=0x7f090024;
        public static final int email_url=0x7f090018;
        public static final int error=0x7f090005;
        public static final int exit_app=0x7f090002;
        public static final int failure=0x7f09000b;
        /**
         * hello is entry 0x0000, the first string declared, giving 0x7f090000.
         */
        public static final int hello=0x7f090000;
        public static final int load=0x7f090007;
        public static final int login_info=0x7f09001a;
        public static final int no_connections=0x7f090004;
        public static final int no_data=0x7f090008;
        public static final int no_value_for_listView=0x7f090026;
        public static final int not_network=0x7f090003;
        public static final int please_wait=0x7f090009;
        public static final int prompt=0x7f09000c;
        public static final int pull_to_loading=0x7f09000a;
        public static final int pull_to_next=0x7f090014;
        public static final int pull_to_refresh_pull_label=0x7f090011;
        public static final int pull_to_refresh_refreshing_label=0x7f090013;
        public static final int pull_to_refresh_release_label=0x7f090012;
        public static final int setnetwork=0x7f09000d;
        public static final int setting_no=0x7f090010;
        public static final int setting_yes_mobile=0x7f09000e;
        public static final int setting_yes_wifi=0x7f09000f;
        public static final int time_out=0x7f090006;
        public static final int user_name_null=0x7f090016;
        /**
         * Strings run from entry 0x00 to 0x2f, 48 in all; the field name is used exactly as
         * written when referenced from code.
         */
        public static final int user_passwroid_null=0x7f090017;
}
