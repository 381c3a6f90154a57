/*
 * Declares integer codes for custom stage entries, grouped by hundreds: 1 to 12, then runs
 * starting at 101, 201, 301, 401, 601, 631, 701, 801 and 901, plus a long menu id. The fields are
 * public static but not final. They are therefore not compile-time constants: they cannot serve as
 * switch case labels, and any code can reassign them.
 */
package com.xm258.customstage.config;

// Numeric codes identifying custom stage entries.
public class StageCodes {
    /**
     * Each field's numeric suffix equals its value; for example, code402 is 402. Keeping that
     * pattern for new codes lets a code be found by name from its value.
     */
    public static int code1 = 1;
    public static int code2 = 2;
    public static int code3 = 3;
    public static int code4 = 4;
    public static int code5 = 5;
    public static int code6 = 6;
    public static int code7 = 7;
    public static int code8 = 8;
    public static int code9 = 9;
    public static int code10 = 10;
    public static int code11 = 11;
    public static int code12 = 12;
    public static int code101 = 101;
    public static int code102 = 102;
    public static int code103 = 103;
    public static int code201 = 201;
    public static int code202 = 202;
    public static int code203 = 203;
    public static int code301 = 301;
    public static int code302 = 302;
    public static int code303 = 303;
    public static int code304 = 304;
    public static int code401 = 401;
    public static int code402 = 402;
    public static int code403 = 403;
    public static int code404 = 404;
    public static int code405 = 405;
    public static int code406 = 406;
    /**
     * The 6xx group holds two separate runs, 601 to 606 and 631 to 635, with no codes between
     * them.
     */
    public static int code601 = 601;
    public static int code602 = 602;
    public static int code603 = 603;
    public static int code604 = 604;
    public static int code605 = 605;
    public static int code606 = 606;
    public static int code631 = 631;
    public static int code632 = 632;
    public static int code633 = 633;
    public static int code634 = 634;
    public static int code635 = 635;
    public static int code701 = 701;
    public static int code702 = 702;
    public static int code703 = 703;
    public static int code704 = 704;
    public static int code705 = 705;
    public static int code706 = 706;
    public static int code707 = 707;
    public static int code708 = 708;
    public static int code709 = 709;
    public static int code710 = 710;
    public static int code711 = 711;
    public static int code712 = 712;
    public static int code801 = 801;
    public static int code802 = 802;
    public static int code803 = 803;
    public static int code804 = 804;
    public static int code805 = 805;
    public static int code806 = 806;
    public static int code807 = 807;
    public static int code808 = 808;

    public static int code901 = 901;
    public static int code902 =902;
    public static int code903 =903;
    public static int code904 =904;
    public static int code905 =905;
    public static int code906 =906;
    public static int code907 =907;
    public static int code908 =908;
    public static int code909 =909;

    /**
     * The attendance menu (its entries are the 4xx codes).
     */
    public static long ATTENDANCE_MENU_ID = 4;
}
