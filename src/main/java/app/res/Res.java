/*
 * Holds int identifier constants in nested holder classes, plus int arrays in Styleable with
 * position constants that point into them. Each scalar constant is named after its own value in
 * eight hex digits. Within a nested class all values share one upper 16-bit prefix, from 0x7f01 in
 * Anim to 0x7f0d in Style, so constants from different classes never hold equal values. Styleable
 * arrays list such identifiers as decimal literals, and a caller picks entries with the INDEX
 * constants of that same array. No method runs: every field is fixed when its class is
 * initialized, and the only code is the private constructors.
 */
package app.res;

/**
 * Outer holder with no fields of its own, so every value is reached through a nested class, as in
 * Res.Attr.ATTR_7F030000. Being final, it cannot be subclassed. The nested classes share nothing
 * and can be read in any order, since each is initialized separately by the Java runtime the first
 * time one of its non-constant members is touched. For the int fields that never happens, because
 * they are constant variables.
 */
public final class Res {

	/**
	 * Private and empty, so no code outside Res can create an instance; an instance would carry no
	 * state anyway, since every member is static.
	 */
	private Res() {}

	/**
	 * The twelve Anim values all lie between 0x7f010000 and 0x7f01000f, but the list jumps from
	 * 0x7f010009 to 0x7f01000e. A caller that steps through the values by adding one to the first
	 * would land on 0x7f01000a to 0x7f01000d, which no field here holds, so look values up by name
	 * rather than by arithmetic.
	 */
	public static final class Anim {

		// ANIM

		private Anim() {}

		/**
		 * Like every int field in this file, this is a constant variable under the Java language
		 * rules. Other classes that read it get the value copied in when they are compiled, so
		 * changing 0x7f010000 here does not reach them until they are rebuilt as well. In decimal
		 * this value is 2130771968, which is 0x7f000000 (2130706432) plus 0x10000 (65536); search
		 * for that form if it is ever listed in an array.
		 */
		public static final int ANIM_7F010000 = 0x7f010000;
		public static final int ANIM_7F010001 = 0x7f010001;
		public static final int ANIM_7F010002 = 0x7f010002;
		public static final int ANIM_7F010003 = 0x7f010003;
		public static final int ANIM_7F010004 = 0x7f010004;
		public static final int ANIM_7F010005 = 0x7f010005;
		public static final int ANIM_7F010006 = 0x7f010006;
		public static final int ANIM_7F010007 = 0x7f010007;
		public static final int ANIM_7F010008 = 0x7f010008;
		public static final int ANIM_7F010009 = 0x7f010009;
		/**
		 * Here the sequence resumes at 0x7f01000e after 0x7f010009. The field name still equals
		 * the value in hex, which is the one dependable link between name and number throughout
		 * this file.
		 */
		public static final int ANIM_7F01000E = 0x7f01000e;
		public static final int ANIM_7F01000F = 0x7f01000f;
	}

	/**
	 * Attr holds 255 constants, from 0x7f030000 to 0x7f03015a, and its values come back as decimal
	 * literals inside the Styleable arrays below. To match one, subtract 2130903040, which is
	 * 0x7f030000, and read the remainder in hex. For example, 2130903097 minus 2130903040 is 57,
	 * or 0x39, so it is ATTR_7F030039.
	 */
	public static final class Attr {

		// ATTRIBUTE

		private Attr() {}

		/**
		 * At 2130903040 in decimal this is the smallest Attr value, and it sits at position 2 of
		 * ATTRS_01010057_119, right after that array's two 0x0101-prefixed entries. That array is
		 * ordered from low to high, so no Attr value can come before this one inside it.
		 */
		public static final int ATTR_7F030000 = 0x7f030000;
		public static final int ATTR_7F030001 = 0x7f030001;
		public static final int ATTR_7F030002 = 0x7f030002;
		public static final int ATTR_7F030003 = 0x7f030003;
		public static final int ATTR_7F030004 = 0x7f030004;
		public static final int ATTR_7F030005 = 0x7f030005;
		public static final int ATTR_7F030006 = 0x7f030006;
		public static final int ATTR_7F030007 = 0x7f030007;
		public static final int ATTR_7F030008 = 0x7f030008;
		public static final int ATTR_7F030009 = 0x7f030009;
		public static final int ATTR_7F03000A = 0x7f03000a;
		public static final int ATTR_7F03000B = 0x7f03000b;
		public static final int ATTR_7F03000C = 0x7f03000c;
		public static final int ATTR_7F03000D = 0x7f03000d;
		public static final int ATTR_7F03000E = 0x7f03000e;
		public static final int ATTR_7F03000F = 0x7f03000f;
		public static final int ATTR_7F030010 = 0x7f030010;
		public static final int ATTR_7F030011 = 0x7f030011;
		public static final int ATTR_7F030012 = 0x7f030012;
		public static final int ATTR_7F030013 = 0x7f030013;
		public static final int ATTR_7F030014 = 0x7f030014;
		public static final int ATTR_7F030015 = 0x7f030015;
		public static final int ATTR_7F030016 = 0x7f030016;
		public static final int ATTR_7F030017 = 0x7f030017;
		public static final int ATTR_7F030018 = 0x7f030018;
		public static final int ATTR_7F030019 = 0x7f030019;
		public static final int ATTR_7F03001A = 0x7f03001a;
		public static final int ATTR_7F03001B = 0x7f03001b;
		public static final int ATTR_7F03001C = 0x7f03001c;
		public static final int ATTR_7F03001D = 0x7f03001d;
		public static final int ATTR_7F03001E = 0x7f03001e;
		public static final int ATTR_7F03001F = 0x7f03001f;
		public static final int ATTR_7F030020 = 0x7f030020;
		public static final int ATTR_7F030021 = 0x7f030021;
		/**
		 * The values jump from 0x7f030021 to 0x7f030027, so 0x22 to 0x26 have no Attr field in
		 * this group. Anything that assumes a dense run here would go wrong.
		 */
		public static final int ATTR_7F030027 = 0x7f030027;
		public static final int ATTR_7F030028 = 0x7f030028;
		public static final int ATTR_7F030029 = 0x7f030029;
		public static final int ATTR_7F03002A = 0x7f03002a;
		public static final int ATTR_7F03002B = 0x7f03002b;
		public static final int ATTR_7F03002C = 0x7f03002c;
		public static final int ATTR_7F03002D = 0x7f03002d;
		public static final int ATTR_7F03002F = 0x7f03002f;
		public static final int ATTR_7F030030 = 0x7f030030;
		public static final int ATTR_7F030032 = 0x7f030032;
		public static final int ATTR_7F030033 = 0x7f030033;
		public static final int ATTR_7F030034 = 0x7f030034;
		public static final int ATTR_7F030035 = 0x7f030035;
		public static final int ATTR_7F030036 = 0x7f030036;
		public static final int ATTR_7F030037 = 0x7f030037;
		/**
		 * 0x7f030039 is 2130903097 in decimal. That number is element 0 of both ATTRS_7F030039_29
		 * and ATTRS_7F030039_6, which is where those two arrays get the hex part of their names.
		 */
		public static final int ATTR_7F030039 = 0x7f030039;
		public static final int ATTR_7F03003C = 0x7f03003c;
		public static final int ATTR_7F03003D = 0x7f03003d;
		public static final int ATTR_7F03003E = 0x7f03003e;
		public static final int ATTR_7F03003F = 0x7f03003f;
		public static final int ATTR_7F030040 = 0x7f030040;
		public static final int ATTR_7F030042 = 0x7f030042;
		public static final int ATTR_7F030043 = 0x7f030043;
		public static final int ATTR_7F030044 = 0x7f030044;
		public static final int ATTR_7F030045 = 0x7f030045;
		public static final int ATTR_7F030046 = 0x7f030046;
		public static final int ATTR_7F030047 = 0x7f030047;
		public static final int ATTR_7F030048 = 0x7f030048;
		public static final int ATTR_7F030049 = 0x7f030049;
		public static final int ATTR_7F03004B = 0x7f03004b;
		public static final int ATTR_7F03004C = 0x7f03004c;
		public static final int ATTR_7F03004D = 0x7f03004d;
		public static final int ATTR_7F03004E = 0x7f03004e;
		public static final int ATTR_7F030050 = 0x7f030050;
		public static final int ATTR_7F030051 = 0x7f030051;
		public static final int ATTR_7F030053 = 0x7f030053;
		public static final int ATTR_7F030054 = 0x7f030054;
		public static final int ATTR_7F030056 = 0x7f030056;
		public static final int ATTR_7F030057 = 0x7f030057;
		public static final int ATTR_7F030058 = 0x7f030058;
		public static final int ATTR_7F030059 = 0x7f030059;
		public static final int ATTR_7F03005A = 0x7f03005a;
		public static final int ATTR_7F03005B = 0x7f03005b;
		public static final int ATTR_7F03005C = 0x7f03005c;
		public static final int ATTR_7F03005D = 0x7f03005d;
		public static final int ATTR_7F03005E = 0x7f03005e;
		public static final int ATTR_7F03005F = 0x7f03005f;
		public static final int ATTR_7F030060 = 0x7f030060;
		public static final int ATTR_7F030061 = 0x7f030061;
		public static final int ATTR_7F030063 = 0x7f030063;
		/**
		 * 0x7f030064 equals 2130903140, which appears at position 5 of ATTRS_010100DA_17; the next
		 * few fields, 0x66 to 0x6b, turn up as a run in two other arrays.
		 */
		public static final int ATTR_7F030064 = 0x7f030064;
		public static final int ATTR_7F030065 = 0x7f030065;
		/**
		 * 0x7f030066 through 0x7f03006b, six constants on consecutive lines, are 2130903142
		 * through 2130903147. They occupy positions 3 to 8 of ATTRS_7F030039_29 and positions 5 to
		 * 10 of ATTRS_010100AF_29, so the same identifier sits at different positions depending on
		 * the array.
		 */
		public static final int ATTR_7F030066 = 0x7f030066;
		public static final int ATTR_7F030067 = 0x7f030067;
		public static final int ATTR_7F030068 = 0x7f030068;
		public static final int ATTR_7F030069 = 0x7f030069;
		public static final int ATTR_7F03006A = 0x7f03006a;
		public static final int ATTR_7F03006B = 0x7f03006b;
		public static final int ATTR_7F03006C = 0x7f03006c;
		public static final int ATTR_7F03006E = 0x7f03006e;
		public static final int ATTR_7F03006F = 0x7f03006f;
		public static final int ATTR_7F030070 = 0x7f030070;
		public static final int ATTR_7F030071 = 0x7f030071;
		public static final int ATTR_7F030073 = 0x7f030073;
		public static final int ATTR_7F030074 = 0x7f030074;
		public static final int ATTR_7F030075 = 0x7f030075;
		public static final int ATTR_7F030076 = 0x7f030076;
		public static final int ATTR_7F030077 = 0x7f030077;
		public static final int ATTR_7F030078 = 0x7f030078;
		public static final int ATTR_7F030079 = 0x7f030079;
		public static final int ATTR_7F03007A = 0x7f03007a;
		public static final int ATTR_7F03007B = 0x7f03007b;
		public static final int ATTR_7F03007E = 0x7f03007e;
		public static final int ATTR_7F03007F = 0x7f03007f;
		public static final int ATTR_7F030080 = 0x7f030080;
		public static final int ATTR_7F030081 = 0x7f030081;
		/**
		 * 0x7f030086 is 2130903174, element 0 of ATTRS_7F030086_2; 0x7f0300a6, further down, is
		 * 2130903206, that array's element 1.
		 */
		public static final int ATTR_7F030086 = 0x7f030086;
		public static final int ATTR_7F03008A = 0x7f03008a;
		public static final int ATTR_7F03008B = 0x7f03008b;
		public static final int ATTR_7F03008C = 0x7f03008c;
		public static final int ATTR_7F03008D = 0x7f03008d;
		public static final int ATTR_7F03008E = 0x7f03008e;
		public static final int ATTR_7F03008F = 0x7f03008f;
		public static final int ATTR_7F030090 = 0x7f030090;
		public static final int ATTR_7F030091 = 0x7f030091;
		public static final int ATTR_7F030092 = 0x7f030092;
		public static final int ATTR_7F030094 = 0x7f030094;
		public static final int ATTR_7F030095 = 0x7f030095;
		public static final int ATTR_7F030096 = 0x7f030096;
		public static final int ATTR_7F030097 = 0x7f030097;
		public static final int ATTR_7F030098 = 0x7f030098;
		public static final int ATTR_7F030099 = 0x7f030099;
		public static final int ATTR_7F03009A = 0x7f03009a;
		public static final int ATTR_7F03009D = 0x7f03009d;
		public static final int ATTR_7F03009F = 0x7f03009f;
		public static final int ATTR_7F0300A0 = 0x7f0300a0;
		public static final int ATTR_7F0300A1 = 0x7f0300a1;
		public static final int ATTR_7F0300A4 = 0x7f0300a4;
		public static final int ATTR_7F0300A5 = 0x7f0300a5;
		public static final int ATTR_7F0300A6 = 0x7f0300a6;
		public static final int ATTR_7F0300A9 = 0x7f0300a9;
		public static final int ATTR_7F0300AD = 0x7f0300ad;
		/**
		 * The values jump from 0x7f0300ad straight to 0x7f0300c2, the widest break in Attr, so
		 * 0xae to 0xc1 are not defined in this group.
		 */
		public static final int ATTR_7F0300C2 = 0x7f0300c2;
		public static final int ATTR_7F0300CB = 0x7f0300cb;
		public static final int ATTR_7F0300CC = 0x7f0300cc;
		public static final int ATTR_7F0300CD = 0x7f0300cd;
		public static final int ATTR_7F0300CE = 0x7f0300ce;
		public static final int ATTR_7F0300CF = 0x7f0300cf;
		public static final int ATTR_7F0300D0 = 0x7f0300d0;
		public static final int ATTR_7F0300D1 = 0x7f0300d1;
		public static final int ATTR_7F0300D2 = 0x7f0300d2;
		public static final int ATTR_7F0300D3 = 0x7f0300d3;
		public static final int ATTR_7F0300D4 = 0x7f0300d4;
		public static final int ATTR_7F0300D5 = 0x7f0300d5;
		public static final int ATTR_7F0300D7 = 0x7f0300d7;
		public static final int ATTR_7F0300D8 = 0x7f0300d8;
		public static final int ATTR_7F0300D9 = 0x7f0300d9;
		public static final int ATTR_7F0300DB = 0x7f0300db;
		public static final int ATTR_7F0300DD = 0x7f0300dd;
		public static final int ATTR_7F0300DE = 0x7f0300de;
		public static final int ATTR_7F0300DF = 0x7f0300df;
		public static final int ATTR_7F0300E0 = 0x7f0300e0;
		public static final int ATTR_7F0300E1 = 0x7f0300e1;
		public static final int ATTR_7F0300E2 = 0x7f0300e2;
		public static final int ATTR_7F0300E3 = 0x7f0300e3;
		public static final int ATTR_7F0300E4 = 0x7f0300e4;
		public static final int ATTR_7F0300E5 = 0x7f0300e5;
		public static final int ATTR_7F0300E6 = 0x7f0300e6;
		public static final int ATTR_7F0300E7 = 0x7f0300e7;
		public static final int ATTR_7F0300E8 = 0x7f0300e8;
		public static final int ATTR_7F0300E9 = 0x7f0300e9;
		public static final int ATTR_7F0300ED = 0x7f0300ed;
		public static final int ATTR_7F0300EE = 0x7f0300ee;
		public static final int ATTR_7F0300EF = 0x7f0300ef;
		public static final int ATTR_7F0300F0 = 0x7f0300f0;
		public static final int ATTR_7F0300F1 = 0x7f0300f1;
		public static final int ATTR_7F0300F2 = 0x7f0300f2;
		public static final int ATTR_7F0300F3 = 0x7f0300f3;
		public static final int ATTR_7F0300F4 = 0x7f0300f4;
		public static final int ATTR_7F0300F5 = 0x7f0300f5;
		public static final int ATTR_7F0300F6 = 0x7f0300f6;
		public static final int ATTR_7F0300F7 = 0x7f0300f7;
		public static final int ATTR_7F0300F8 = 0x7f0300f8;
		/**
		 * The values jump from 0x7f0300f8 to 0x7f030101 here. 0x7f030101 is 2130903297, found at
		 * position 12 of ATTRS_010100DA_17.
		 */
		public static final int ATTR_7F030101 = 0x7f030101;
		public static final int ATTR_7F030102 = 0x7f030102;
		public static final int ATTR_7F030103 = 0x7f030103;
		public static final int ATTR_7F030104 = 0x7f030104;
		public static final int ATTR_7F030105 = 0x7f030105;
		public static final int ATTR_7F030106 = 0x7f030106;
		public static final int ATTR_7F03010B = 0x7f03010b;
		public static final int ATTR_7F03010C = 0x7f03010c;
		public static final int ATTR_7F03010D = 0x7f03010d;
		public static final int ATTR_7F03010E = 0x7f03010e;
		public static final int ATTR_7F03010F = 0x7f03010f;
		public static final int ATTR_7F030110 = 0x7f030110;
		public static final int ATTR_7F030111 = 0x7f030111;
		public static final int ATTR_7F030112 = 0x7f030112;
		public static final int ATTR_7F030113 = 0x7f030113;
		public static final int ATTR_7F030114 = 0x7f030114;
		public static final int ATTR_7F030115 = 0x7f030115;
		/**
		 * 0x7f030118 is 2130903320, the last element, position 8, of ATTRS_010100AE_9. The
		 * preceding field, 0x7f030115, is 2130903317, the only element of ATTRS_7F030115_1.
		 */
		public static final int ATTR_7F030118 = 0x7f030118;
		public static final int ATTR_7F030119 = 0x7f030119;
		public static final int ATTR_7F03011A = 0x7f03011a;
		public static final int ATTR_7F03011B = 0x7f03011b;
		public static final int ATTR_7F03011C = 0x7f03011c;
		public static final int ATTR_7F03011D = 0x7f03011d;
		public static final int ATTR_7F03011E = 0x7f03011e;
		public static final int ATTR_7F03011F = 0x7f03011f;
		public static final int ATTR_7F030120 = 0x7f030120;
		public static final int ATTR_7F030121 = 0x7f030121;
		public static final int ATTR_7F030122 = 0x7f030122;
		public static final int ATTR_7F030124 = 0x7f030124;
		public static final int ATTR_7F030125 = 0x7f030125;
		public static final int ATTR_7F030126 = 0x7f030126;
		public static final int ATTR_7F030127 = 0x7f030127;
		public static final int ATTR_7F030128 = 0x7f030128;
		public static final int ATTR_7F030129 = 0x7f030129;
		public static final int ATTR_7F03012A = 0x7f03012a;
		public static final int ATTR_7F03012B = 0x7f03012b;
		public static final int ATTR_7F03012C = 0x7f03012c;
		public static final int ATTR_7F03012D = 0x7f03012d;
		public static final int ATTR_7F03012E = 0x7f03012e;
		public static final int ATTR_7F03012F = 0x7f03012f;
		public static final int ATTR_7F030130 = 0x7f030130;
		public static final int ATTR_7F030131 = 0x7f030131;
		public static final int ATTR_7F030132 = 0x7f030132;
		public static final int ATTR_7F030133 = 0x7f030133;
		public static final int ATTR_7F030134 = 0x7f030134;
		public static final int ATTR_7F030135 = 0x7f030135;
		public static final int ATTR_7F030136 = 0x7f030136;
		public static final int ATTR_7F030138 = 0x7f030138;
		public static final int ATTR_7F030139 = 0x7f030139;
		public static final int ATTR_7F03013A = 0x7f03013a;
		public static final int ATTR_7F03013B = 0x7f03013b;
		public static final int ATTR_7F03013C = 0x7f03013c;
		public static final int ATTR_7F03013D = 0x7f03013d;
		public static final int ATTR_7F03013E = 0x7f03013e;
		public static final int ATTR_7F03013F = 0x7f03013f;
		public static final int ATTR_7F030140 = 0x7f030140;
		public static final int ATTR_7F030141 = 0x7f030141;
		public static final int ATTR_7F030142 = 0x7f030142;
		public static final int ATTR_7F030143 = 0x7f030143;
		public static final int ATTR_7F030144 = 0x7f030144;
		public static final int ATTR_7F030145 = 0x7f030145;
		public static final int ATTR_7F030146 = 0x7f030146;
		public static final int ATTR_7F030147 = 0x7f030147;
		public static final int ATTR_7F030148 = 0x7f030148;
		public static final int ATTR_7F030149 = 0x7f030149;
		public static final int ATTR_7F03014A = 0x7f03014a;
		public static final int ATTR_7F03014B = 0x7f03014b;
		public static final int ATTR_7F030150 = 0x7f030150;
		public static final int ATTR_7F030151 = 0x7f030151;
		public static final int ATTR_7F030152 = 0x7f030152;
		public static final int ATTR_7F030153 = 0x7f030153;
		public static final int ATTR_7F030154 = 0x7f030154;
		public static final int ATTR_7F030155 = 0x7f030155;
		public static final int ATTR_7F030156 = 0x7f030156;
		public static final int ATTR_7F030157 = 0x7f030157;
		public static final int ATTR_7F030158 = 0x7f030158;
		public static final int ATTR_7F030159 = 0x7f030159;
		/**
		 * The largest Attr value, 0x7f03015a, is 2130903386 in decimal, the last element of
		 * ATTRS_01010057_119 at position 118. Any decimal array entry above 2130903386 would fall
		 * outside this group.
		 */
		public static final int ATTR_7F03015A = 0x7f03015a;
	}

	/**
	 * Bool's five values run without a break from 0x7f040000 to 0x7f040004, so here, unlike most
	 * groups, the k-th field equals 0x7f040000 plus k, for k from 0 to 4.
	 */
	public static final class Bool {

		// BOOL

		private Bool() {}

		/**
		 * 0x7f040000 is 2130968576 in decimal, which is 0x7f000000 plus 0x40000 (262144). All Bool
		 * values stay below 2147483647, the largest Java int, because the top byte 0x7f leaves the
		 * sign bit clear.
		 */
		public static final int BOOL_7F040000 = 0x7f040000;
		public static final int BOOL_7F040001 = 0x7f040001;
		public static final int BOOL_7F040002 = 0x7f040002;
		public static final int BOOL_7F040003 = 0x7f040003;
		public static final int BOOL_7F040004 = 0x7f040004;
	}

	/**
	 * Color has 84 constants between 0x7f050000 and 0x7f05006a. They form three runs: 0x00 to
	 * 0x25, 0x34 to 0x3c, and 0x46 to 0x6a. Values between the runs have no field.
	 */
	public static final class Color {

		// COLOR

		private Color() {}

		/**
		 * Since every Color value starts with 0x7f05 and every Attr value starts with 0x7f03, a
		 * Color constant compared against any Attr constant is never equal. This keeps the groups
		 * apart even when values are passed around as plain int.
		 */
		public static final int COLOR_7F050000 = 0x7f050000;
		public static final int COLOR_7F050001 = 0x7f050001;
		public static final int COLOR_7F050002 = 0x7f050002;
		public static final int COLOR_7F050003 = 0x7f050003;
		public static final int COLOR_7F050004 = 0x7f050004;
		public static final int COLOR_7F050005 = 0x7f050005;
		public static final int COLOR_7F050006 = 0x7f050006;
		public static final int COLOR_7F050007 = 0x7f050007;
		public static final int COLOR_7F050008 = 0x7f050008;
		public static final int COLOR_7F050009 = 0x7f050009;
		public static final int COLOR_7F05000A = 0x7f05000a;
		public static final int COLOR_7F05000B = 0x7f05000b;
		public static final int COLOR_7F05000C = 0x7f05000c;
		public static final int COLOR_7F05000D = 0x7f05000d;
		public static final int COLOR_7F05000E = 0x7f05000e;
		public static final int COLOR_7F05000F = 0x7f05000f;
		public static final int COLOR_7F050010 = 0x7f050010;
		public static final int COLOR_7F050011 = 0x7f050011;
		public static final int COLOR_7F050012 = 0x7f050012;
		public static final int COLOR_7F050013 = 0x7f050013;
		public static final int COLOR_7F050014 = 0x7f050014;
		public static final int COLOR_7F050015 = 0x7f050015;
		public static final int COLOR_7F050016 = 0x7f050016;
		public static final int COLOR_7F050017 = 0x7f050017;
		public static final int COLOR_7F050018 = 0x7f050018;
		public static final int COLOR_7F050019 = 0x7f050019;
		public static final int COLOR_7F05001A = 0x7f05001a;
		public static final int COLOR_7F05001B = 0x7f05001b;
		public static final int COLOR_7F05001C = 0x7f05001c;
		public static final int COLOR_7F05001D = 0x7f05001d;
		public static final int COLOR_7F05001E = 0x7f05001e;
		public static final int COLOR_7F05001F = 0x7f05001f;
		public static final int COLOR_7F050020 = 0x7f050020;
		public static final int COLOR_7F050021 = 0x7f050021;
		public static final int COLOR_7F050022 = 0x7f050022;
		public static final int COLOR_7F050023 = 0x7f050023;
		public static final int COLOR_7F050024 = 0x7f050024;
		public static final int COLOR_7F050025 = 0x7f050025;
		/**
		 * The Color values skip from 0x7f050025 to 0x7f050034, the first of the two breaks between
		 * runs.
		 */
		public static final int COLOR_7F050034 = 0x7f050034;
		public static final int COLOR_7F050035 = 0x7f050035;
		public static final int COLOR_7F050036 = 0x7f050036;
		public static final int COLOR_7F050037 = 0x7f050037;
		public static final int COLOR_7F050038 = 0x7f050038;
		public static final int COLOR_7F050039 = 0x7f050039;
		public static final int COLOR_7F05003A = 0x7f05003a;
		public static final int COLOR_7F05003B = 0x7f05003b;
		public static final int COLOR_7F05003C = 0x7f05003c;
		/**
		 * The second break ends here: after 0x7f05003c the next value is 0x7f050046, from which
		 * the values run densely to 0x7f05006a.
		 */
		public static final int COLOR_7F050046 = 0x7f050046;
		public static final int COLOR_7F050047 = 0x7f050047;
		public static final int COLOR_7F050048 = 0x7f050048;
		public static final int COLOR_7F050049 = 0x7f050049;
		public static final int COLOR_7F05004A = 0x7f05004a;
		public static final int COLOR_7F05004B = 0x7f05004b;
		public static final int COLOR_7F05004C = 0x7f05004c;
		public static final int COLOR_7F05004D = 0x7f05004d;
		public static final int COLOR_7F05004E = 0x7f05004e;
		public static final int COLOR_7F05004F = 0x7f05004f;
		public static final int COLOR_7F050050 = 0x7f050050;
		public static final int COLOR_7F050051 = 0x7f050051;
		public static final int COLOR_7F050052 = 0x7f050052;
		public static final int COLOR_7F050053 = 0x7f050053;
		public static final int COLOR_7F050054 = 0x7f050054;
		public static final int COLOR_7F050055 = 0x7f050055;
		public static final int COLOR_7F050056 = 0x7f050056;
		public static final int COLOR_7F050057 = 0x7f050057;
		public static final int COLOR_7F050058 = 0x7f050058;
		public static final int COLOR_7F050059 = 0x7f050059;
		public static final int COLOR_7F05005A = 0x7f05005a;
		public static final int COLOR_7F05005B = 0x7f05005b;
		public static final int COLOR_7F05005C = 0x7f05005c;
		public static final int COLOR_7F05005D = 0x7f05005d;
		public static final int COLOR_7F05005E = 0x7f05005e;
		public static final int COLOR_7F05005F = 0x7f05005f;
		public static final int COLOR_7F050060 = 0x7f050060;
		public static final int COLOR_7F050061 = 0x7f050061;
		public static final int COLOR_7F050062 = 0x7f050062;
		public static final int COLOR_7F050063 = 0x7f050063;
		public static final int COLOR_7F050064 = 0x7f050064;
		public static final int COLOR_7F050065 = 0x7f050065;
		public static final int COLOR_7F050066 = 0x7f050066;
		public static final int COLOR_7F050067 = 0x7f050067;
		public static final int COLOR_7F050068 = 0x7f050068;
		public static final int COLOR_7F050069 = 0x7f050069;
		/**
		 * 0x7f05006a, the last Color value, is 2131034218 in decimal, which is 0x7f050000
		 * (2131034112) plus 106.
		 */
		public static final int COLOR_7F05006A = 0x7f05006a;
	}

	/**
	 * Dimen holds 111 constants starting at 0x7f060002 rather than at 0x7f060000, with breaks
	 * after 0x4b, 0x56, 0x61 and 0x81. The largest is 0x7f06008f.
	 */
	public static final class Dimen {

		// DIMENSION

		private Dimen() {}

		/**
		 * Because the first Dimen value is 0x7f060002, code that treats 0x7f060000 as the start of
		 * this group would use a value no field here holds.
		 */
		public static final int DIMEN_7F060002 = 0x7f060002;
		public static final int DIMEN_7F060003 = 0x7f060003;
		public static final int DIMEN_7F060004 = 0x7f060004;
		public static final int DIMEN_7F060005 = 0x7f060005;
		public static final int DIMEN_7F060006 = 0x7f060006;
		public static final int DIMEN_7F060007 = 0x7f060007;
		public static final int DIMEN_7F060008 = 0x7f060008;
		public static final int DIMEN_7F060009 = 0x7f060009;
		public static final int DIMEN_7F06000A = 0x7f06000a;
		public static final int DIMEN_7F06000B = 0x7f06000b;
		public static final int DIMEN_7F06000C = 0x7f06000c;
		public static final int DIMEN_7F06000D = 0x7f06000d;
		public static final int DIMEN_7F06000E = 0x7f06000e;
		public static final int DIMEN_7F06000F = 0x7f06000f;
		public static final int DIMEN_7F060010 = 0x7f060010;
		public static final int DIMEN_7F060011 = 0x7f060011;
		public static final int DIMEN_7F060012 = 0x7f060012;
		public static final int DIMEN_7F060013 = 0x7f060013;
		public static final int DIMEN_7F060014 = 0x7f060014;
		public static final int DIMEN_7F060015 = 0x7f060015;
		public static final int DIMEN_7F060016 = 0x7f060016;
		public static final int DIMEN_7F060017 = 0x7f060017;
		public static final int DIMEN_7F060018 = 0x7f060018;
		public static final int DIMEN_7F060019 = 0x7f060019;
		public static final int DIMEN_7F06001A = 0x7f06001a;
		public static final int DIMEN_7F06001B = 0x7f06001b;
		public static final int DIMEN_7F06001C = 0x7f06001c;
		public static final int DIMEN_7F06001D = 0x7f06001d;
		public static final int DIMEN_7F06001E = 0x7f06001e;
		public static final int DIMEN_7F06001F = 0x7f06001f;
		public static final int DIMEN_7F060020 = 0x7f060020;
		public static final int DIMEN_7F060021 = 0x7f060021;
		public static final int DIMEN_7F060022 = 0x7f060022;
		public static final int DIMEN_7F060023 = 0x7f060023;
		public static final int DIMEN_7F060024 = 0x7f060024;
		public static final int DIMEN_7F060025 = 0x7f060025;
		public static final int DIMEN_7F060026 = 0x7f060026;
		public static final int DIMEN_7F060027 = 0x7f060027;
		public static final int DIMEN_7F060028 = 0x7f060028;
		public static final int DIMEN_7F060029 = 0x7f060029;
		public static final int DIMEN_7F06002A = 0x7f06002a;
		public static final int DIMEN_7F06002B = 0x7f06002b;
		public static final int DIMEN_7F06002C = 0x7f06002c;
		public static final int DIMEN_7F06002D = 0x7f06002d;
		public static final int DIMEN_7F06002E = 0x7f06002e;
		public static final int DIMEN_7F06002F = 0x7f06002f;
		public static final int DIMEN_7F060030 = 0x7f060030;
		public static final int DIMEN_7F060031 = 0x7f060031;
		public static final int DIMEN_7F060032 = 0x7f060032;
		public static final int DIMEN_7F060033 = 0x7f060033;
		public static final int DIMEN_7F060034 = 0x7f060034;
		public static final int DIMEN_7F060035 = 0x7f060035;
		public static final int DIMEN_7F060036 = 0x7f060036;
		public static final int DIMEN_7F060037 = 0x7f060037;
		public static final int DIMEN_7F060038 = 0x7f060038;
		public static final int DIMEN_7F060039 = 0x7f060039;
		public static final int DIMEN_7F06003A = 0x7f06003a;
		public static final int DIMEN_7F06003B = 0x7f06003b;
		public static final int DIMEN_7F06003C = 0x7f06003c;
		public static final int DIMEN_7F06003D = 0x7f06003d;
		public static final int DIMEN_7F06003E = 0x7f06003e;
		public static final int DIMEN_7F06003F = 0x7f06003f;
		public static final int DIMEN_7F060040 = 0x7f060040;
		public static final int DIMEN_7F060041 = 0x7f060041;
		public static final int DIMEN_7F060042 = 0x7f060042;
		public static final int DIMEN_7F060043 = 0x7f060043;
		public static final int DIMEN_7F060044 = 0x7f060044;
		public static final int DIMEN_7F060045 = 0x7f060045;
		public static final int DIMEN_7F060046 = 0x7f060046;
		public static final int DIMEN_7F060047 = 0x7f060047;
		public static final int DIMEN_7F060048 = 0x7f060048;
		public static final int DIMEN_7F060049 = 0x7f060049;
		public static final int DIMEN_7F06004A = 0x7f06004a;
		public static final int DIMEN_7F06004B = 0x7f06004b;
		/**
		 * The values jump from 0x7f06004b to 0x7f060052 here; the next break, from 0x56 to 0x59,
		 * follows five lines later.
		 */
		public static final int DIMEN_7F060052 = 0x7f060052;
		public static final int DIMEN_7F060053 = 0x7f060053;
		public static final int DIMEN_7F060054 = 0x7f060054;
		public static final int DIMEN_7F060055 = 0x7f060055;
		public static final int DIMEN_7F060056 = 0x7f060056;
		public static final int DIMEN_7F060059 = 0x7f060059;
		public static final int DIMEN_7F06005A = 0x7f06005a;
		public static final int DIMEN_7F06005B = 0x7f06005b;
		public static final int DIMEN_7F06005C = 0x7f06005c;
		public static final int DIMEN_7F06005D = 0x7f06005d;
		public static final int DIMEN_7F06005E = 0x7f06005e;
		public static final int DIMEN_7F06005F = 0x7f06005f;
		public static final int DIMEN_7F060060 = 0x7f060060;
		public static final int DIMEN_7F060061 = 0x7f060061;
		/**
		 * This is the longest Dimen break, from 0x7f060061 straight to 0x7f060073.
		 */
		public static final int DIMEN_7F060073 = 0x7f060073;
		public static final int DIMEN_7F060074 = 0x7f060074;
		public static final int DIMEN_7F060075 = 0x7f060075;
		public static final int DIMEN_7F060076 = 0x7f060076;
		public static final int DIMEN_7F060077 = 0x7f060077;
		public static final int DIMEN_7F060078 = 0x7f060078;
		public static final int DIMEN_7F060079 = 0x7f060079;
		public static final int DIMEN_7F06007A = 0x7f06007a;
		public static final int DIMEN_7F06007B = 0x7f06007b;
		public static final int DIMEN_7F06007C = 0x7f06007c;
		public static final int DIMEN_7F06007D = 0x7f06007d;
		public static final int DIMEN_7F06007E = 0x7f06007e;
		public static final int DIMEN_7F06007F = 0x7f06007f;
		public static final int DIMEN_7F060080 = 0x7f060080;
		public static final int DIMEN_7F060081 = 0x7f060081;
		/**
		 * After 0x7f060081 the values resume at 0x7f060088 and run without a break to the group's
		 * end at 0x7f06008f, eight values.
		 */
		public static final int DIMEN_7F060088 = 0x7f060088;
		public static final int DIMEN_7F060089 = 0x7f060089;
		public static final int DIMEN_7F06008A = 0x7f06008a;
		public static final int DIMEN_7F06008B = 0x7f06008b;
		public static final int DIMEN_7F06008C = 0x7f06008c;
		public static final int DIMEN_7F06008D = 0x7f06008d;
		public static final int DIMEN_7F06008E = 0x7f06008e;
		public static final int DIMEN_7F06008F = 0x7f06008f;
	}

	/**
	 * Drawable has 97 constants in three runs. There are 83 from 0x7f07000e to 0x7f070060, then 12
	 * from 0x7f070478 to 0x7f070483, then 0x7f0704fa and 0x7f0704fb.
	 */
	public static final class Drawable {

		// DRAWABLE

		private Drawable() {}

		/**
		 * The first Drawable value is 0x7f07000e, so the low end of this group starts at offset
		 * 14, not at 0.
		 */
		public static final int DRAWABLE_7F07000E = 0x7f07000e;
		public static final int DRAWABLE_7F07000F = 0x7f07000f;
		public static final int DRAWABLE_7F070010 = 0x7f070010;
		public static final int DRAWABLE_7F070011 = 0x7f070011;
		public static final int DRAWABLE_7F070012 = 0x7f070012;
		public static final int DRAWABLE_7F070013 = 0x7f070013;
		public static final int DRAWABLE_7F070014 = 0x7f070014;
		public static final int DRAWABLE_7F070015 = 0x7f070015;
		public static final int DRAWABLE_7F070016 = 0x7f070016;
		public static final int DRAWABLE_7F070017 = 0x7f070017;
		public static final int DRAWABLE_7F070018 = 0x7f070018;
		public static final int DRAWABLE_7F070019 = 0x7f070019;
		public static final int DRAWABLE_7F07001A = 0x7f07001a;
		public static final int DRAWABLE_7F07001B = 0x7f07001b;
		public static final int DRAWABLE_7F07001C = 0x7f07001c;
		public static final int DRAWABLE_7F07001D = 0x7f07001d;
		public static final int DRAWABLE_7F07001E = 0x7f07001e;
		public static final int DRAWABLE_7F07001F = 0x7f07001f;
		public static final int DRAWABLE_7F070020 = 0x7f070020;
		public static final int DRAWABLE_7F070021 = 0x7f070021;
		public static final int DRAWABLE_7F070022 = 0x7f070022;
		public static final int DRAWABLE_7F070023 = 0x7f070023;
		public static final int DRAWABLE_7F070024 = 0x7f070024;
		public static final int DRAWABLE_7F070025 = 0x7f070025;
		public static final int DRAWABLE_7F070026 = 0x7f070026;
		public static final int DRAWABLE_7F070027 = 0x7f070027;
		public static final int DRAWABLE_7F070028 = 0x7f070028;
		public static final int DRAWABLE_7F070029 = 0x7f070029;
		public static final int DRAWABLE_7F07002A = 0x7f07002a;
		public static final int DRAWABLE_7F07002B = 0x7f07002b;
		public static final int DRAWABLE_7F07002C = 0x7f07002c;
		public static final int DRAWABLE_7F07002D = 0x7f07002d;
		public static final int DRAWABLE_7F07002E = 0x7f07002e;
		public static final int DRAWABLE_7F07002F = 0x7f07002f;
		public static final int DRAWABLE_7F070030 = 0x7f070030;
		public static final int DRAWABLE_7F070031 = 0x7f070031;
		public static final int DRAWABLE_7F070032 = 0x7f070032;
		public static final int DRAWABLE_7F070033 = 0x7f070033;
		public static final int DRAWABLE_7F070034 = 0x7f070034;
		public static final int DRAWABLE_7F070035 = 0x7f070035;
		public static final int DRAWABLE_7F070036 = 0x7f070036;
		public static final int DRAWABLE_7F070037 = 0x7f070037;
		public static final int DRAWABLE_7F070038 = 0x7f070038;
		public static final int DRAWABLE_7F070039 = 0x7f070039;
		public static final int DRAWABLE_7F07003A = 0x7f07003a;
		public static final int DRAWABLE_7F07003B = 0x7f07003b;
		public static final int DRAWABLE_7F07003C = 0x7f07003c;
		public static final int DRAWABLE_7F07003D = 0x7f07003d;
		public static final int DRAWABLE_7F07003E = 0x7f07003e;
		public static final int DRAWABLE_7F07003F = 0x7f07003f;
		public static final int DRAWABLE_7F070040 = 0x7f070040;
		public static final int DRAWABLE_7F070041 = 0x7f070041;
		public static final int DRAWABLE_7F070042 = 0x7f070042;
		public static final int DRAWABLE_7F070043 = 0x7f070043;
		public static final int DRAWABLE_7F070044 = 0x7f070044;
		public static final int DRAWABLE_7F070045 = 0x7f070045;
		public static final int DRAWABLE_7F070046 = 0x7f070046;
		public static final int DRAWABLE_7F070047 = 0x7f070047;
		public static final int DRAWABLE_7F070048 = 0x7f070048;
		public static final int DRAWABLE_7F070049 = 0x7f070049;
		public static final int DRAWABLE_7F07004A = 0x7f07004a;
		public static final int DRAWABLE_7F07004B = 0x7f07004b;
		public static final int DRAWABLE_7F07004C = 0x7f07004c;
		public static final int DRAWABLE_7F07004D = 0x7f07004d;
		public static final int DRAWABLE_7F07004E = 0x7f07004e;
		public static final int DRAWABLE_7F07004F = 0x7f07004f;
		public static final int DRAWABLE_7F070050 = 0x7f070050;
		public static final int DRAWABLE_7F070051 = 0x7f070051;
		public static final int DRAWABLE_7F070052 = 0x7f070052;
		public static final int DRAWABLE_7F070053 = 0x7f070053;
		public static final int DRAWABLE_7F070054 = 0x7f070054;
		public static final int DRAWABLE_7F070055 = 0x7f070055;
		public static final int DRAWABLE_7F070056 = 0x7f070056;
		public static final int DRAWABLE_7F070057 = 0x7f070057;
		public static final int DRAWABLE_7F070058 = 0x7f070058;
		public static final int DRAWABLE_7F070059 = 0x7f070059;
		public static final int DRAWABLE_7F07005A = 0x7f07005a;
		public static final int DRAWABLE_7F07005B = 0x7f07005b;
		public static final int DRAWABLE_7F07005C = 0x7f07005c;
		public static final int DRAWABLE_7F07005D = 0x7f07005d;
		public static final int DRAWABLE_7F07005E = 0x7f07005e;
		public static final int DRAWABLE_7F07005F = 0x7f07005f;
		public static final int DRAWABLE_7F070060 = 0x7f070060;
		/**
		 * The values jump from 0x7f070060 to 0x7f070478, a break of over a thousand. Nothing here
		 * depends on values being close together.
		 */
		public static final int DRAWABLE_7F070478 = 0x7f070478;
		public static final int DRAWABLE_7F070479 = 0x7f070479;
		public static final int DRAWABLE_7F07047A = 0x7f07047a;
		public static final int DRAWABLE_7F07047B = 0x7f07047b;
		public static final int DRAWABLE_7F07047C = 0x7f07047c;
		public static final int DRAWABLE_7F07047D = 0x7f07047d;
		public static final int DRAWABLE_7F07047E = 0x7f07047e;
		public static final int DRAWABLE_7F07047F = 0x7f07047f;
		public static final int DRAWABLE_7F070480 = 0x7f070480;
		public static final int DRAWABLE_7F070481 = 0x7f070481;
		public static final int DRAWABLE_7F070482 = 0x7f070482;
		public static final int DRAWABLE_7F070483 = 0x7f070483;
		/**
		 * The last two Drawable values, 0x7f0704fa and 0x7f0704fb, stand apart from the run that
		 * ends at 0x7f070483.
		 */
		public static final int DRAWABLE_7F0704FA = 0x7f0704fa;
		public static final int DRAWABLE_7F0704FB = 0x7f0704fb;
	}

	/**
	 * Id holds 99 constants from 0x7f08001b to 0x7f0800de, with many small breaks, such as 0x2e to
	 * 0x30 and 0x88 to 0x96. No arithmetic on these values gives the next field.
	 */
	public static final class Id {

		// ID

		private Id() {}

		/**
		 * 0x7f08001b is 2131230747 in decimal: 0x7f080000 (2131230720) plus 27.
		 */
		public static final int ID_7F08001B = 0x7f08001b;
		public static final int ID_7F08001C = 0x7f08001c;
		public static final int ID_7F08001D = 0x7f08001d;
		public static final int ID_7F08001E = 0x7f08001e;
		public static final int ID_7F08001F = 0x7f08001f;
		public static final int ID_7F080020 = 0x7f080020;
		public static final int ID_7F080021 = 0x7f080021;
		public static final int ID_7F080022 = 0x7f080022;
		public static final int ID_7F080023 = 0x7f080023;
		public static final int ID_7F080024 = 0x7f080024;
		public static final int ID_7F080025 = 0x7f080025;
		public static final int ID_7F080026 = 0x7f080026;
		public static final int ID_7F080027 = 0x7f080027;
		public static final int ID_7F080028 = 0x7f080028;
		public static final int ID_7F080029 = 0x7f080029;
		public static final int ID_7F08002A = 0x7f08002a;
		public static final int ID_7F08002B = 0x7f08002b;
		public static final int ID_7F08002C = 0x7f08002c;
		public static final int ID_7F08002D = 0x7f08002d;
		public static final int ID_7F08002E = 0x7f08002e;
		public static final int ID_7F080030 = 0x7f080030;
		public static final int ID_7F080033 = 0x7f080033;
		public static final int ID_7F080036 = 0x7f080036;
		public static final int ID_7F08003A = 0x7f08003a;
		public static final int ID_7F08003F = 0x7f08003f;
		public static final int ID_7F080041 = 0x7f080041;
		public static final int ID_7F080047 = 0x7f080047;
		public static final int ID_7F080048 = 0x7f080048;
		public static final int ID_7F08004C = 0x7f08004c;
		public static final int ID_7F08004D = 0x7f08004d;
		public static final int ID_7F08004E = 0x7f08004e;
		public static final int ID_7F080054 = 0x7f080054;
		public static final int ID_7F080055 = 0x7f080055;
		public static final int ID_7F080057 = 0x7f080057;
		public static final int ID_7F080065 = 0x7f080065;
		public static final int ID_7F080066 = 0x7f080066;
		public static final int ID_7F080067 = 0x7f080067;
		public static final int ID_7F08006B = 0x7f08006b;
		public static final int ID_7F08006C = 0x7f08006c;
		public static final int ID_7F08006E = 0x7f08006e;
		public static final int ID_7F08006F = 0x7f08006f;
		public static final int ID_7F080072 = 0x7f080072;
		public static final int ID_7F080077 = 0x7f080077;
		public static final int ID_7F080078 = 0x7f080078;
		public static final int ID_7F08007B = 0x7f08007b;
		public static final int ID_7F08007C = 0x7f08007c;
		public static final int ID_7F08007E = 0x7f08007e;
		public static final int ID_7F08007F = 0x7f08007f;
		public static final int ID_7F080087 = 0x7f080087;
		public static final int ID_7F080088 = 0x7f080088;
		public static final int ID_7F080096 = 0x7f080096;
		public static final int ID_7F080098 = 0x7f080098;
		public static final int ID_7F080099 = 0x7f080099;
		public static final int ID_7F08009A = 0x7f08009a;
		public static final int ID_7F08009B = 0x7f08009b;
		public static final int ID_7F08009C = 0x7f08009c;
		public static final int ID_7F08009D = 0x7f08009d;
		public static final int ID_7F08009F = 0x7f08009f;
		public static final int ID_7F0800A0 = 0x7f0800a0;
		public static final int ID_7F0800A2 = 0x7f0800a2;
		public static final int ID_7F0800A6 = 0x7f0800a6;
		public static final int ID_7F0800A7 = 0x7f0800a7;
		public static final int ID_7F0800A8 = 0x7f0800a8;
		public static final int ID_7F0800A9 = 0x7f0800a9;
		public static final int ID_7F0800AA = 0x7f0800aa;
		public static final int ID_7F0800AB = 0x7f0800ab;
		public static final int ID_7F0800AC = 0x7f0800ac;
		public static final int ID_7F0800AD = 0x7f0800ad;
		public static final int ID_7F0800AE = 0x7f0800ae;
		public static final int ID_7F0800AF = 0x7f0800af;
		public static final int ID_7F0800B0 = 0x7f0800b0;
		public static final int ID_7F0800B1 = 0x7f0800b1;
		public static final int ID_7F0800B2 = 0x7f0800b2;
		public static final int ID_7F0800B3 = 0x7f0800b3;
		public static final int ID_7F0800B4 = 0x7f0800b4;
		public static final int ID_7F0800B5 = 0x7f0800b5;
		public static final int ID_7F0800BA = 0x7f0800ba;
		public static final int ID_7F0800BB = 0x7f0800bb;
		public static final int ID_7F0800BF = 0x7f0800bf;
		public static final int ID_7F0800C1 = 0x7f0800c1;
		public static final int ID_7F0800C2 = 0x7f0800c2;
		public static final int ID_7F0800C3 = 0x7f0800c3;
		public static final int ID_7F0800C4 = 0x7f0800c4;
		public static final int ID_7F0800C7 = 0x7f0800c7;
		public static final int ID_7F0800C8 = 0x7f0800c8;
		public static final int ID_7F0800C9 = 0x7f0800c9;
		public static final int ID_7F0800CA = 0x7f0800ca;
		public static final int ID_7F0800CE = 0x7f0800ce;
		public static final int ID_7F0800CF = 0x7f0800cf;
		public static final int ID_7F0800D0 = 0x7f0800d0;
		public static final int ID_7F0800D1 = 0x7f0800d1;
		public static final int ID_7F0800D2 = 0x7f0800d2;
		public static final int ID_7F0800D3 = 0x7f0800d3;
		public static final int ID_7F0800D4 = 0x7f0800d4;
		public static final int ID_7F0800D5 = 0x7f0800d5;
		public static final int ID_7F0800D7 = 0x7f0800d7;
		public static final int ID_7F0800D8 = 0x7f0800d8;
		public static final int ID_7F0800D9 = 0x7f0800d9;
		/**
		 * 0x7f0800de is the largest Id value. The breaks in this group are irregular, so this one
		 * cannot be reached by counting forward from 0x7f08001b.
		 */
		public static final int ID_7F0800DE = 0x7f0800de;
	}

	/**
	 * Because the nested class is called IntegerRes rather than Integer, the simple name Integer
	 * inside Res still means java.lang.Integer. A nested class named Integer would shadow it
	 * throughout Res and its nested classes. Its five values are 0x01, 0x02, 0x03, 0x0e and 0x3a
	 * under the 0x7f09 prefix.
	 */
	public static final class IntegerRes {

		// INTEGER

		private IntegerRes() {}

		/**
		 * The first three IntegerRes values are consecutive, 0x7f090001 to 0x7f090003; the last
		 * two, 0x7f09000e and 0x7f09003a, are isolated.
		 */
		public static final int INTEGER_7F090001 = 0x7f090001;
		public static final int INTEGER_7F090002 = 0x7f090002;
		public static final int INTEGER_7F090003 = 0x7f090003;
		public static final int INTEGER_7F09000E = 0x7f09000e;
		public static final int INTEGER_7F09003A = 0x7f09003a;
	}

	/**
	 * Layout holds 47 constants in three runs. There are 27 from 0x7f0a0000 to 0x7f0a001a, 15 from
	 * 0x7f0a0039 to 0x7f0a0047, and 5 from 0x7f0a004b to 0x7f0a004f.
	 */
	public static final class Layout {

		// LAYOUT

		private Layout() {}

		/**
		 * 0x7f0a0000 is 2131361792 in decimal: 0x7f000000 plus 0xa0000 (655360). It is the only
		 * group value here whose low 16 bits are zero, apart from the first values of Anim, Attr,
		 * Bool and Color.
		 */
		public static final int LAYOUT_7F0A0000 = 0x7f0a0000;
		public static final int LAYOUT_7F0A0001 = 0x7f0a0001;
		public static final int LAYOUT_7F0A0002 = 0x7f0a0002;
		public static final int LAYOUT_7F0A0003 = 0x7f0a0003;
		public static final int LAYOUT_7F0A0004 = 0x7f0a0004;
		public static final int LAYOUT_7F0A0005 = 0x7f0a0005;
		public static final int LAYOUT_7F0A0006 = 0x7f0a0006;
		public static final int LAYOUT_7F0A0007 = 0x7f0a0007;
		public static final int LAYOUT_7F0A0008 = 0x7f0a0008;
		public static final int LAYOUT_7F0A0009 = 0x7f0a0009;
		public static final int LAYOUT_7F0A000A = 0x7f0a000a;
		public static final int LAYOUT_7F0A000B = 0x7f0a000b;
		public static final int LAYOUT_7F0A000C = 0x7f0a000c;
		public static final int LAYOUT_7F0A000D = 0x7f0a000d;
		public static final int LAYOUT_7F0A000E = 0x7f0a000e;
		public static final int LAYOUT_7F0A000F = 0x7f0a000f;
		public static final int LAYOUT_7F0A0010 = 0x7f0a0010;
		public static final int LAYOUT_7F0A0011 = 0x7f0a0011;
		public static final int LAYOUT_7F0A0012 = 0x7f0a0012;
		public static final int LAYOUT_7F0A0013 = 0x7f0a0013;
		public static final int LAYOUT_7F0A0014 = 0x7f0a0014;
		public static final int LAYOUT_7F0A0015 = 0x7f0a0015;
		public static final int LAYOUT_7F0A0016 = 0x7f0a0016;
		public static final int LAYOUT_7F0A0017 = 0x7f0a0017;
		public static final int LAYOUT_7F0A0018 = 0x7f0a0018;
		public static final int LAYOUT_7F0A0019 = 0x7f0a0019;
		public static final int LAYOUT_7F0A001A = 0x7f0a001a;
		/**
		 * The values jump from 0x7f0a001a to 0x7f0a0039 here, so 0x1b to 0x38 have no Layout
		 * field.
		 */
		public static final int LAYOUT_7F0A0039 = 0x7f0a0039;
		public static final int LAYOUT_7F0A003A = 0x7f0a003a;
		public static final int LAYOUT_7F0A003B = 0x7f0a003b;
		public static final int LAYOUT_7F0A003C = 0x7f0a003c;
		public static final int LAYOUT_7F0A003D = 0x7f0a003d;
		public static final int LAYOUT_7F0A003E = 0x7f0a003e;
		public static final int LAYOUT_7F0A003F = 0x7f0a003f;
		public static final int LAYOUT_7F0A0040 = 0x7f0a0040;
		public static final int LAYOUT_7F0A0041 = 0x7f0a0041;
		public static final int LAYOUT_7F0A0042 = 0x7f0a0042;
		public static final int LAYOUT_7F0A0043 = 0x7f0a0043;
		public static final int LAYOUT_7F0A0044 = 0x7f0a0044;
		public static final int LAYOUT_7F0A0045 = 0x7f0a0045;
		public static final int LAYOUT_7F0A0046 = 0x7f0a0046;
		public static final int LAYOUT_7F0A0047 = 0x7f0a0047;
		public static final int LAYOUT_7F0A004B = 0x7f0a004b;
		public static final int LAYOUT_7F0A004C = 0x7f0a004c;
		public static final int LAYOUT_7F0A004D = 0x7f0a004d;
		public static final int LAYOUT_7F0A004E = 0x7f0a004e;
		public static final int LAYOUT_7F0A004F = 0x7f0a004f;
	}

	/**
	 * Naming this class StringRes keeps the simple name String inside Res pointing at
	 * java.lang.String. It holds 33 constants: 31 in a row from 0x7f0c002a to 0x7f0c0048, then
	 * 0x7f0c01a4 and 0x7f0c01b8.
	 */
	public static final class StringRes {

		// STRING

		private StringRes() {}

		/**
		 * 0x7f0c002a is 2131492906 in decimal, which is 0x7f0c0000 (2131492864) plus 42.
		 */
		public static final int STRING_7F0C002A = 0x7f0c002a;
		public static final int STRING_7F0C002B = 0x7f0c002b;
		public static final int STRING_7F0C002C = 0x7f0c002c;
		public static final int STRING_7F0C002D = 0x7f0c002d;
		public static final int STRING_7F0C002E = 0x7f0c002e;
		public static final int STRING_7F0C002F = 0x7f0c002f;
		public static final int STRING_7F0C0030 = 0x7f0c0030;
		public static final int STRING_7F0C0031 = 0x7f0c0031;
		public static final int STRING_7F0C0032 = 0x7f0c0032;
		public static final int STRING_7F0C0033 = 0x7f0c0033;
		public static final int STRING_7F0C0034 = 0x7f0c0034;
		public static final int STRING_7F0C0035 = 0x7f0c0035;
		public static final int STRING_7F0C0036 = 0x7f0c0036;
		public static final int STRING_7F0C0037 = 0x7f0c0037;
		public static final int STRING_7F0C0038 = 0x7f0c0038;
		public static final int STRING_7F0C0039 = 0x7f0c0039;
		public static final int STRING_7F0C003A = 0x7f0c003a;
		public static final int STRING_7F0C003B = 0x7f0c003b;
		public static final int STRING_7F0C003C = 0x7f0c003c;
		public static final int STRING_7F0C003D = 0x7f0c003d;
		public static final int STRING_7F0C003E = 0x7f0c003e;
		public static final int STRING_7F0C003F = 0x7f0c003f;
		public static final int STRING_7F0C0040 = 0x7f0c0040;
		public static final int STRING_7F0C0041 = 0x7f0c0041;
		public static final int STRING_7F0C0042 = 0x7f0c0042;
		public static final int STRING_7F0C0043 = 0x7f0c0043;
		public static final int STRING_7F0C0044 = 0x7f0c0044;
		public static final int STRING_7F0C0045 = 0x7f0c0045;
		public static final int STRING_7F0C0046 = 0x7f0c0046;
		public static final int STRING_7F0C0047 = 0x7f0c0047;
		public static final int STRING_7F0C0048 = 0x7f0c0048;
		/**
		 * The values jump from 0x7f0c0048 to 0x7f0c01a4, and the last field, 0x7f0c01b8, is 20
		 * further on.
		 */
		public static final int STRING_7F0C01A4 = 0x7f0c01a4;
		public static final int STRING_7F0C01B8 = 0x7f0c01b8;
	}

	/**
	 * Style is the largest group, with 364 constants from 0x7f0d0000 to 0x7f0d0172. The runs are
	 * 0x00 to 0x04, 0x06 to 0xa3, 0xa8 to 0x11f, and 0x122 to 0x172.
	 */
	public static final class Style {

		// STYLE

		private Style() {}

		/**
		 * 0x7f0d0000 is 2131558400 in decimal. Every Style value is still below the Java int
		 * maximum of 2147483647, since 0x7f0d0172 is 2131558770.
		 */
		public static final int STYLE_7F0D0000 = 0x7f0d0000;
		public static final int STYLE_7F0D0001 = 0x7f0d0001;
		public static final int STYLE_7F0D0002 = 0x7f0d0002;
		public static final int STYLE_7F0D0003 = 0x7f0d0003;
		public static final int STYLE_7F0D0004 = 0x7f0d0004;
		/**
		 * The list skips 0x7f0d0005, so the second run of Style values starts at 0x7f0d0006.
		 */
		public static final int STYLE_7F0D0006 = 0x7f0d0006;
		public static final int STYLE_7F0D0007 = 0x7f0d0007;
		public static final int STYLE_7F0D0008 = 0x7f0d0008;
		public static final int STYLE_7F0D0009 = 0x7f0d0009;
		public static final int STYLE_7F0D000A = 0x7f0d000a;
		public static final int STYLE_7F0D000B = 0x7f0d000b;
		public static final int STYLE_7F0D000C = 0x7f0d000c;
		public static final int STYLE_7F0D000D = 0x7f0d000d;
		public static final int STYLE_7F0D000E = 0x7f0d000e;
		public static final int STYLE_7F0D000F = 0x7f0d000f;
		public static final int STYLE_7F0D0010 = 0x7f0d0010;
		public static final int STYLE_7F0D0011 = 0x7f0d0011;
		public static final int STYLE_7F0D0012 = 0x7f0d0012;
		public static final int STYLE_7F0D0013 = 0x7f0d0013;
		public static final int STYLE_7F0D0014 = 0x7f0d0014;
		public static final int STYLE_7F0D0015 = 0x7f0d0015;
		public static final int STYLE_7F0D0016 = 0x7f0d0016;
		public static final int STYLE_7F0D0017 = 0x7f0d0017;
		public static final int STYLE_7F0D0018 = 0x7f0d0018;
		public static final int STYLE_7F0D0019 = 0x7f0d0019;
		public static final int STYLE_7F0D001A = 0x7f0d001a;
		public static final int STYLE_7F0D001B = 0x7f0d001b;
		public static final int STYLE_7F0D001C = 0x7f0d001c;
		public static final int STYLE_7F0D001D = 0x7f0d001d;
		public static final int STYLE_7F0D001E = 0x7f0d001e;
		public static final int STYLE_7F0D001F = 0x7f0d001f;
		public static final int STYLE_7F0D0020 = 0x7f0d0020;
		public static final int STYLE_7F0D0021 = 0x7f0d0021;
		public static final int STYLE_7F0D0022 = 0x7f0d0022;
		public static final int STYLE_7F0D0023 = 0x7f0d0023;
		public static final int STYLE_7F0D0024 = 0x7f0d0024;
		public static final int STYLE_7F0D0025 = 0x7f0d0025;
		public static final int STYLE_7F0D0026 = 0x7f0d0026;
		public static final int STYLE_7F0D0027 = 0x7f0d0027;
		public static final int STYLE_7F0D0028 = 0x7f0d0028;
		public static final int STYLE_7F0D0029 = 0x7f0d0029;
		public static final int STYLE_7F0D002A = 0x7f0d002a;
		public static final int STYLE_7F0D002B = 0x7f0d002b;
		public static final int STYLE_7F0D002C = 0x7f0d002c;
		public static final int STYLE_7F0D002D = 0x7f0d002d;
		public static final int STYLE_7F0D002E = 0x7f0d002e;
		public static final int STYLE_7F0D002F = 0x7f0d002f;
		public static final int STYLE_7F0D0030 = 0x7f0d0030;
		public static final int STYLE_7F0D0031 = 0x7f0d0031;
		public static final int STYLE_7F0D0032 = 0x7f0d0032;
		public static final int STYLE_7F0D0033 = 0x7f0d0033;
		public static final int STYLE_7F0D0034 = 0x7f0d0034;
		public static final int STYLE_7F0D0035 = 0x7f0d0035;
		public static final int STYLE_7F0D0036 = 0x7f0d0036;
		public static final int STYLE_7F0D0037 = 0x7f0d0037;
		public static final int STYLE_7F0D0038 = 0x7f0d0038;
		public static final int STYLE_7F0D0039 = 0x7f0d0039;
		public static final int STYLE_7F0D003A = 0x7f0d003a;
		public static final int STYLE_7F0D003B = 0x7f0d003b;
		public static final int STYLE_7F0D003C = 0x7f0d003c;
		public static final int STYLE_7F0D003D = 0x7f0d003d;
		public static final int STYLE_7F0D003E = 0x7f0d003e;
		public static final int STYLE_7F0D003F = 0x7f0d003f;
		public static final int STYLE_7F0D0040 = 0x7f0d0040;
		public static final int STYLE_7F0D0041 = 0x7f0d0041;
		public static final int STYLE_7F0D0042 = 0x7f0d0042;
		public static final int STYLE_7F0D0043 = 0x7f0d0043;
		public static final int STYLE_7F0D0044 = 0x7f0d0044;
		public static final int STYLE_7F0D0045 = 0x7f0d0045;
		public static final int STYLE_7F0D0046 = 0x7f0d0046;
		public static final int STYLE_7F0D0047 = 0x7f0d0047;
		public static final int STYLE_7F0D0048 = 0x7f0d0048;
		public static final int STYLE_7F0D0049 = 0x7f0d0049;
		public static final int STYLE_7F0D004A = 0x7f0d004a;
		public static final int STYLE_7F0D004B = 0x7f0d004b;
		public static final int STYLE_7F0D004C = 0x7f0d004c;
		public static final int STYLE_7F0D004D = 0x7f0d004d;
		public static final int STYLE_7F0D004E = 0x7f0d004e;
		public static final int STYLE_7F0D004F = 0x7f0d004f;
		public static final int STYLE_7F0D0050 = 0x7f0d0050;
		public static final int STYLE_7F0D0051 = 0x7f0d0051;
		public static final int STYLE_7F0D0052 = 0x7f0d0052;
		public static final int STYLE_7F0D0053 = 0x7f0d0053;
		public static final int STYLE_7F0D0054 = 0x7f0d0054;
		public static final int STYLE_7F0D0055 = 0x7f0d0055;
		public static final int STYLE_7F0D0056 = 0x7f0d0056;
		public static final int STYLE_7F0D0057 = 0x7f0d0057;
		public static final int STYLE_7F0D0058 = 0x7f0d0058;
		public static final int STYLE_7F0D0059 = 0x7f0d0059;
		public static final int STYLE_7F0D005A = 0x7f0d005a;
		public static final int STYLE_7F0D005B = 0x7f0d005b;
		public static final int STYLE_7F0D005C = 0x7f0d005c;
		public static final int STYLE_7F0D005D = 0x7f0d005d;
		public static final int STYLE_7F0D005E = 0x7f0d005e;
		public static final int STYLE_7F0D005F = 0x7f0d005f;
		public static final int STYLE_7F0D0060 = 0x7f0d0060;
		public static final int STYLE_7F0D0061 = 0x7f0d0061;
		public static final int STYLE_7F0D0062 = 0x7f0d0062;
		public static final int STYLE_7F0D0063 = 0x7f0d0063;
		public static final int STYLE_7F0D0064 = 0x7f0d0064;
		public static final int STYLE_7F0D0065 = 0x7f0d0065;
		public static final int STYLE_7F0D0066 = 0x7f0d0066;
		public static final int STYLE_7F0D0067 = 0x7f0d0067;
		public static final int STYLE_7F0D0068 = 0x7f0d0068;
		public static final int STYLE_7F0D0069 = 0x7f0d0069;
		public static final int STYLE_7F0D006A = 0x7f0d006a;
		public static final int STYLE_7F0D006B = 0x7f0d006b;
		public static final int STYLE_7F0D006C = 0x7f0d006c;
		public static final int STYLE_7F0D006D = 0x7f0d006d;
		public static final int STYLE_7F0D006E = 0x7f0d006e;
		public static final int STYLE_7F0D006F = 0x7f0d006f;
		public static final int STYLE_7F0D0070 = 0x7f0d0070;
		public static final int STYLE_7F0D0071 = 0x7f0d0071;
		public static final int STYLE_7F0D0072 = 0x7f0d0072;
		public static final int STYLE_7F0D0073 = 0x7f0d0073;
		public static final int STYLE_7F0D0074 = 0x7f0d0074;
		public static final int STYLE_7F0D0075 = 0x7f0d0075;
		public static final int STYLE_7F0D0076 = 0x7f0d0076;
		public static final int STYLE_7F0D0077 = 0x7f0d0077;
		public static final int STYLE_7F0D0078 = 0x7f0d0078;
		public static final int STYLE_7F0D0079 = 0x7f0d0079;
		public static final int STYLE_7F0D007A = 0x7f0d007a;
		public static final int STYLE_7F0D007B = 0x7f0d007b;
		public static final int STYLE_7F0D007C = 0x7f0d007c;
		public static final int STYLE_7F0D007D = 0x7f0d007d;
		public static final int STYLE_7F0D007E = 0x7f0d007e;
		public static final int STYLE_7F0D007F = 0x7f0d007f;
		public static final int STYLE_7F0D0080 = 0x7f0d0080;
		public static final int STYLE_7F0D0081 = 0x7f0d0081;
		public static final int STYLE_7F0D0082 = 0x7f0d0082;
		public static final int STYLE_7F0D0083 = 0x7f0d0083;
		public static final int STYLE_7F0D0084 = 0x7f0d0084;
		public static final int STYLE_7F0D0085 = 0x7f0d0085;
		public static final int STYLE_7F0D0086 = 0x7f0d0086;
		public static final int STYLE_7F0D0087 = 0x7f0d0087;
		public static final int STYLE_7F0D0088 = 0x7f0d0088;
		public static final int STYLE_7F0D0089 = 0x7f0d0089;
		public static final int STYLE_7F0D008A = 0x7f0d008a;
		public static final int STYLE_7F0D008B = 0x7f0d008b;
		public static final int STYLE_7F0D008C = 0x7f0d008c;
		public static final int STYLE_7F0D008D = 0x7f0d008d;
		public static final int STYLE_7F0D008E = 0x7f0d008e;
		public static final int STYLE_7F0D008F = 0x7f0d008f;
		public static final int STYLE_7F0D0090 = 0x7f0d0090;
		public static final int STYLE_7F0D0091 = 0x7f0d0091;
		public static final int STYLE_7F0D0092 = 0x7f0d0092;
		public static final int STYLE_7F0D0093 = 0x7f0d0093;
		public static final int STYLE_7F0D0094 = 0x7f0d0094;
		public static final int STYLE_7F0D0095 = 0x7f0d0095;
		public static final int STYLE_7F0D0096 = 0x7f0d0096;
		public static final int STYLE_7F0D0097 = 0x7f0d0097;
		public static final int STYLE_7F0D0098 = 0x7f0d0098;
		public static final int STYLE_7F0D0099 = 0x7f0d0099;
		public static final int STYLE_7F0D009A = 0x7f0d009a;
		public static final int STYLE_7F0D009B = 0x7f0d009b;
		public static final int STYLE_7F0D009C = 0x7f0d009c;
		public static final int STYLE_7F0D009D = 0x7f0d009d;
		public static final int STYLE_7F0D009E = 0x7f0d009e;
		public static final int STYLE_7F0D009F = 0x7f0d009f;
		public static final int STYLE_7F0D00A0 = 0x7f0d00a0;
		public static final int STYLE_7F0D00A1 = 0x7f0d00a1;
		public static final int STYLE_7F0D00A2 = 0x7f0d00a2;
		public static final int STYLE_7F0D00A3 = 0x7f0d00a3;
		/**
		 * The values jump from 0x7f0d00a3 to 0x7f0d00a8 here, so 0xa4 to 0xa7 have no Style field.
		 */
		public static final int STYLE_7F0D00A8 = 0x7f0d00a8;
		public static final int STYLE_7F0D00A9 = 0x7f0d00a9;
		public static final int STYLE_7F0D00AA = 0x7f0d00aa;
		public static final int STYLE_7F0D00AB = 0x7f0d00ab;
		public static final int STYLE_7F0D00AC = 0x7f0d00ac;
		public static final int STYLE_7F0D00AD = 0x7f0d00ad;
		public static final int STYLE_7F0D00AE = 0x7f0d00ae;
		public static final int STYLE_7F0D00AF = 0x7f0d00af;
		public static final int STYLE_7F0D00B0 = 0x7f0d00b0;
		public static final int STYLE_7F0D00B1 = 0x7f0d00b1;
		public static final int STYLE_7F0D00B2 = 0x7f0d00b2;
		public static final int STYLE_7F0D00B3 = 0x7f0d00b3;
		public static final int STYLE_7F0D00B4 = 0x7f0d00b4;
		public static final int STYLE_7F0D00B5 = 0x7f0d00b5;
		public static final int STYLE_7F0D00B6 = 0x7f0d00b6;
		public static final int STYLE_7F0D00B7 = 0x7f0d00b7;
		public static final int STYLE_7F0D00B8 = 0x7f0d00b8;
		public static final int STYLE_7F0D00B9 = 0x7f0d00b9;
		public static final int STYLE_7F0D00BA = 0x7f0d00ba;
		public static final int STYLE_7F0D00BB = 0x7f0d00bb;
		public static final int STYLE_7F0D00BC = 0x7f0d00bc;
		public static final int STYLE_7F0D00BD = 0x7f0d00bd;
		public static final int STYLE_7F0D00BE = 0x7f0d00be;
		public static final int STYLE_7F0D00BF = 0x7f0d00bf;
		public static final int STYLE_7F0D00C0 = 0x7f0d00c0;
		public static final int STYLE_7F0D00C1 = 0x7f0d00c1;
		public static final int STYLE_7F0D00C2 = 0x7f0d00c2;
		public static final int STYLE_7F0D00C3 = 0x7f0d00c3;
		public static final int STYLE_7F0D00C4 = 0x7f0d00c4;
		public static final int STYLE_7F0D00C5 = 0x7f0d00c5;
		public static final int STYLE_7F0D00C6 = 0x7f0d00c6;
		public static final int STYLE_7F0D00C7 = 0x7f0d00c7;
		public static final int STYLE_7F0D00C8 = 0x7f0d00c8;
		public static final int STYLE_7F0D00C9 = 0x7f0d00c9;
		public static final int STYLE_7F0D00CA = 0x7f0d00ca;
		public static final int STYLE_7F0D00CB = 0x7f0d00cb;
		public static final int STYLE_7F0D00CC = 0x7f0d00cc;
		public static final int STYLE_7F0D00CD = 0x7f0d00cd;
		public static final int STYLE_7F0D00CE = 0x7f0d00ce;
		public static final int STYLE_7F0D00CF = 0x7f0d00cf;
		public static final int STYLE_7F0D00D0 = 0x7f0d00d0;
		public static final int STYLE_7F0D00D1 = 0x7f0d00d1;
		public static final int STYLE_7F0D00D2 = 0x7f0d00d2;
		public static final int STYLE_7F0D00D3 = 0x7f0d00d3;
		public static final int STYLE_7F0D00D4 = 0x7f0d00d4;
		public static final int STYLE_7F0D00D5 = 0x7f0d00d5;
		public static final int STYLE_7F0D00D6 = 0x7f0d00d6;
		public static final int STYLE_7F0D00D7 = 0x7f0d00d7;
		public static final int STYLE_7F0D00D8 = 0x7f0d00d8;
		public static final int STYLE_7F0D00D9 = 0x7f0d00d9;
		public static final int STYLE_7F0D00DA = 0x7f0d00da;
		public static final int STYLE_7F0D00DB = 0x7f0d00db;
		public static final int STYLE_7F0D00DC = 0x7f0d00dc;
		public static final int STYLE_7F0D00DD = 0x7f0d00dd;
		public static final int STYLE_7F0D00DE = 0x7f0d00de;
		public static final int STYLE_7F0D00DF = 0x7f0d00df;
		public static final int STYLE_7F0D00E0 = 0x7f0d00e0;
		public static final int STYLE_7F0D00E1 = 0x7f0d00e1;
		public static final int STYLE_7F0D00E2 = 0x7f0d00e2;
		public static final int STYLE_7F0D00E3 = 0x7f0d00e3;
		public static final int STYLE_7F0D00E4 = 0x7f0d00e4;
		public static final int STYLE_7F0D00E5 = 0x7f0d00e5;
		public static final int STYLE_7F0D00E6 = 0x7f0d00e6;
		public static final int STYLE_7F0D00E7 = 0x7f0d00e7;
		public static final int STYLE_7F0D00E8 = 0x7f0d00e8;
		public static final int STYLE_7F0D00E9 = 0x7f0d00e9;
		public static final int STYLE_7F0D00EA = 0x7f0d00ea;
		public static final int STYLE_7F0D00EB = 0x7f0d00eb;
		public static final int STYLE_7F0D00EC = 0x7f0d00ec;
		public static final int STYLE_7F0D00ED = 0x7f0d00ed;
		public static final int STYLE_7F0D00EE = 0x7f0d00ee;
		public static final int STYLE_7F0D00EF = 0x7f0d00ef;
		public static final int STYLE_7F0D00F0 = 0x7f0d00f0;
		public static final int STYLE_7F0D00F1 = 0x7f0d00f1;
		public static final int STYLE_7F0D00F2 = 0x7f0d00f2;
		public static final int STYLE_7F0D00F3 = 0x7f0d00f3;
		public static final int STYLE_7F0D00F4 = 0x7f0d00f4;
		public static final int STYLE_7F0D00F5 = 0x7f0d00f5;
		public static final int STYLE_7F0D00F6 = 0x7f0d00f6;
		public static final int STYLE_7F0D00F7 = 0x7f0d00f7;
		public static final int STYLE_7F0D00F8 = 0x7f0d00f8;
		public static final int STYLE_7F0D00F9 = 0x7f0d00f9;
		public static final int STYLE_7F0D00FA = 0x7f0d00fa;
		public static final int STYLE_7F0D00FB = 0x7f0d00fb;
		public static final int STYLE_7F0D00FC = 0x7f0d00fc;
		public static final int STYLE_7F0D00FD = 0x7f0d00fd;
		public static final int STYLE_7F0D00FE = 0x7f0d00fe;
		public static final int STYLE_7F0D00FF = 0x7f0d00ff;
		public static final int STYLE_7F0D0100 = 0x7f0d0100;
		public static final int STYLE_7F0D0101 = 0x7f0d0101;
		public static final int STYLE_7F0D0102 = 0x7f0d0102;
		public static final int STYLE_7F0D0103 = 0x7f0d0103;
		public static final int STYLE_7F0D0104 = 0x7f0d0104;
		public static final int STYLE_7F0D0105 = 0x7f0d0105;
		public static final int STYLE_7F0D0106 = 0x7f0d0106;
		public static final int STYLE_7F0D0107 = 0x7f0d0107;
		public static final int STYLE_7F0D0108 = 0x7f0d0108;
		public static final int STYLE_7F0D0109 = 0x7f0d0109;
		public static final int STYLE_7F0D010A = 0x7f0d010a;
		public static final int STYLE_7F0D010B = 0x7f0d010b;
		public static final int STYLE_7F0D010C = 0x7f0d010c;
		public static final int STYLE_7F0D010D = 0x7f0d010d;
		public static final int STYLE_7F0D010E = 0x7f0d010e;
		public static final int STYLE_7F0D010F = 0x7f0d010f;
		public static final int STYLE_7F0D0110 = 0x7f0d0110;
		public static final int STYLE_7F0D0111 = 0x7f0d0111;
		public static final int STYLE_7F0D0112 = 0x7f0d0112;
		public static final int STYLE_7F0D0113 = 0x7f0d0113;
		public static final int STYLE_7F0D0114 = 0x7f0d0114;
		public static final int STYLE_7F0D0115 = 0x7f0d0115;
		public static final int STYLE_7F0D0116 = 0x7f0d0116;
		public static final int STYLE_7F0D0117 = 0x7f0d0117;
		public static final int STYLE_7F0D0118 = 0x7f0d0118;
		public static final int STYLE_7F0D0119 = 0x7f0d0119;
		public static final int STYLE_7F0D011A = 0x7f0d011a;
		public static final int STYLE_7F0D011B = 0x7f0d011b;
		public static final int STYLE_7F0D011C = 0x7f0d011c;
		public static final int STYLE_7F0D011D = 0x7f0d011d;
		public static final int STYLE_7F0D011E = 0x7f0d011e;
		public static final int STYLE_7F0D011F = 0x7f0d011f;
		/**
		 * After 0x7f0d011f the next value is 0x7f0d0122, so 0x120 and 0x121 are not defined in
		 * this group.
		 */
		public static final int STYLE_7F0D0122 = 0x7f0d0122;
		public static final int STYLE_7F0D0123 = 0x7f0d0123;
		public static final int STYLE_7F0D0124 = 0x7f0d0124;
		public static final int STYLE_7F0D0125 = 0x7f0d0125;
		public static final int STYLE_7F0D0126 = 0x7f0d0126;
		public static final int STYLE_7F0D0127 = 0x7f0d0127;
		public static final int STYLE_7F0D0128 = 0x7f0d0128;
		public static final int STYLE_7F0D0129 = 0x7f0d0129;
		public static final int STYLE_7F0D012A = 0x7f0d012a;
		public static final int STYLE_7F0D012B = 0x7f0d012b;
		public static final int STYLE_7F0D012C = 0x7f0d012c;
		public static final int STYLE_7F0D012D = 0x7f0d012d;
		public static final int STYLE_7F0D012E = 0x7f0d012e;
		public static final int STYLE_7F0D012F = 0x7f0d012f;
		public static final int STYLE_7F0D0130 = 0x7f0d0130;
		public static final int STYLE_7F0D0131 = 0x7f0d0131;
		public static final int STYLE_7F0D0132 = 0x7f0d0132;
		public static final int STYLE_7F0D0133 = 0x7f0d0133;
		public static final int STYLE_7F0D0134 = 0x7f0d0134;
		public static final int STYLE_7F0D0135 = 0x7f0d0135;
		public static final int STYLE_7F0D0136 = 0x7f0d0136;
		public static final int STYLE_7F0D0137 = 0x7f0d0137;
		public static final int STYLE_7F0D0138 = 0x7f0d0138;
		public static final int STYLE_7F0D0139 = 0x7f0d0139;
		public static final int STYLE_7F0D013A = 0x7f0d013a;
		public static final int STYLE_7F0D013B = 0x7f0d013b;
		public static final int STYLE_7F0D013C = 0x7f0d013c;
		public static final int STYLE_7F0D013D = 0x7f0d013d;
		public static final int STYLE_7F0D013E = 0x7f0d013e;
		public static final int STYLE_7F0D013F = 0x7f0d013f;
		public static final int STYLE_7F0D0140 = 0x7f0d0140;
		public static final int STYLE_7F0D0141 = 0x7f0d0141;
		public static final int STYLE_7F0D0142 = 0x7f0d0142;
		public static final int STYLE_7F0D0143 = 0x7f0d0143;
		public static final int STYLE_7F0D0144 = 0x7f0d0144;
		public static final int STYLE_7F0D0145 = 0x7f0d0145;
		public static final int STYLE_7F0D0146 = 0x7f0d0146;
		public static final int STYLE_7F0D0147 = 0x7f0d0147;
		public static final int STYLE_7F0D0148 = 0x7f0d0148;
		public static final int STYLE_7F0D0149 = 0x7f0d0149;
		public static final int STYLE_7F0D014A = 0x7f0d014a;
		public static final int STYLE_7F0D014B = 0x7f0d014b;
		public static final int STYLE_7F0D014C = 0x7f0d014c;
		public static final int STYLE_7F0D014D = 0x7f0d014d;
		public static final int STYLE_7F0D014E = 0x7f0d014e;
		public static final int STYLE_7F0D014F = 0x7f0d014f;
		public static final int STYLE_7F0D0150 = 0x7f0d0150;
		public static final int STYLE_7F0D0151 = 0x7f0d0151;
		public static final int STYLE_7F0D0152 = 0x7f0d0152;
		public static final int STYLE_7F0D0153 = 0x7f0d0153;
		public static final int STYLE_7F0D0154 = 0x7f0d0154;
		public static final int STYLE_7F0D0155 = 0x7f0d0155;
		public static final int STYLE_7F0D0156 = 0x7f0d0156;
		public static final int STYLE_7F0D0157 = 0x7f0d0157;
		public static final int STYLE_7F0D0158 = 0x7f0d0158;
		public static final int STYLE_7F0D0159 = 0x7f0d0159;
		public static final int STYLE_7F0D015A = 0x7f0d015a;
		public static final int STYLE_7F0D015B = 0x7f0d015b;
		public static final int STYLE_7F0D015C = 0x7f0d015c;
		public static final int STYLE_7F0D015D = 0x7f0d015d;
		public static final int STYLE_7F0D015E = 0x7f0d015e;
		public static final int STYLE_7F0D015F = 0x7f0d015f;
		public static final int STYLE_7F0D0160 = 0x7f0d0160;
		public static final int STYLE_7F0D0161 = 0x7f0d0161;
		public static final int STYLE_7F0D0162 = 0x7f0d0162;
		public static final int STYLE_7F0D0163 = 0x7f0d0163;
		public static final int STYLE_7F0D0164 = 0x7f0d0164;
		public static final int STYLE_7F0D0165 = 0x7f0d0165;
		public static final int STYLE_7F0D0166 = 0x7f0d0166;
		public static final int STYLE_7F0D0167 = 0x7f0d0167;
		public static final int STYLE_7F0D0168 = 0x7f0d0168;
		public static final int STYLE_7F0D0169 = 0x7f0d0169;
		public static final int STYLE_7F0D016A = 0x7f0d016a;
		public static final int STYLE_7F0D016B = 0x7f0d016b;
		public static final int STYLE_7F0D016C = 0x7f0d016c;
		public static final int STYLE_7F0D016D = 0x7f0d016d;
		public static final int STYLE_7F0D016E = 0x7f0d016e;
		public static final int STYLE_7F0D016F = 0x7f0d016f;
		public static final int STYLE_7F0D0170 = 0x7f0d0170;
		public static final int STYLE_7F0D0171 = 0x7f0d0171;
		/**
		 * 0x7f0d0172 is the largest value among all the scalar constants in Res, because Style
		 * carries the highest prefix, 0x7f0d.
		 */
		public static final int STYLE_7F0D0172 = 0x7f0d0172;
	}

	/**
	 * Each array here is named ATTRS_, then the hex of its element 0, then its length. For
	 * example, ATTRS_7F030039_29 starts with 2130903097 (0x7f030039) and has 29 elements. Every
	 * array lists its values in strictly increasing order, with 0x0101-prefixed values before
	 * 0x7f03-prefixed ones, so the hex in a name is also the array's smallest value. Two arrays
	 * can share a first element, such as ATTRS_010100B3_1 and ATTRS_010100B3_4, and then only the
	 * length suffix tells them apart.
	 */
	public static final class Styleable {

		// STYLEABLE
		// Each attribute array is followed by the indices into it.

		private Styleable() {}

		/**
		 * The array has 29 elements, all in the Attr range, from 2130903097 (0x7f030039) to
		 * 2130903363 (0x7f030143). The field is final, which fixes only the reference; the
		 * elements can still be written by any code that can see the field, and every reader
		 * shares the one array. Unlike the int constants, an array field is not a constant
		 * variable, so callers read it at run time instead of getting a copy at compile time.
		 */
		public static final int[] ATTRS_7F030039_29 = new int[] {
		    2130903097, 2130903100, 2130903101, 2130903142, 2130903143, 2130903144, 2130903145,
		    2130903146, 2130903147, 2130903150, 2130903155, 2130903156, 2130903169, 2130903191, 2130903192,
		    2130903193, 2130903194, 2130903197, 2130903205, 2130903213, 2130903255, 2130903264, 2130903278,
		    2130903281, 2130903282, 2130903322, 2130903325, 2130903354, 2130903363 };
		/**
		 * The INDEX constants are plain ints equal to their position, so
		 * ATTRS_7F030039_29[ATTRS_7F030039_29_INDEX_2] yields 2130903101, which is 0x7f03003d, or
		 * ATTR_7F03003D. Since they are constant variables, they can serve as switch case labels,
		 * which the array elements cannot.
		 */
		public static final int ATTRS_7F030039_29_INDEX_0 = 0;
		public static final int ATTRS_7F030039_29_INDEX_1 = 1;
		public static final int ATTRS_7F030039_29_INDEX_2 = 2;
		public static final int ATTRS_7F030039_29_INDEX_3 = 3;
		public static final int ATTRS_7F030039_29_INDEX_4 = 4;
		public static final int ATTRS_7F030039_29_INDEX_5 = 5;
		public static final int ATTRS_7F030039_29_INDEX_6 = 6;
		public static final int ATTRS_7F030039_29_INDEX_7 = 7;
		public static final int ATTRS_7F030039_29_INDEX_8 = 8;
		public static final int ATTRS_7F030039_29_INDEX_9 = 9;
		public static final int ATTRS_7F030039_29_INDEX_10 = 10;
		public static final int ATTRS_7F030039_29_INDEX_11 = 11;
		public static final int ATTRS_7F030039_29_INDEX_12 = 12;
		/**
		 * Position 13 of this array holds 2130903191 (0x7f030097), but in ATTRS_7F030039_6 the
		 * same value sits at position 3. An index constant is valid only for the array named in
		 * its own prefix.
		 */
		public static final int ATTRS_7F030039_29_INDEX_13 = 13;
		public static final int ATTRS_7F030039_29_INDEX_14 = 14;
		public static final int ATTRS_7F030039_29_INDEX_15 = 15;
		public static final int ATTRS_7F030039_29_INDEX_16 = 16;
		public static final int ATTRS_7F030039_29_INDEX_17 = 17;
		public static final int ATTRS_7F030039_29_INDEX_18 = 18;
		public static final int ATTRS_7F030039_29_INDEX_19 = 19;
		public static final int ATTRS_7F030039_29_INDEX_20 = 20;
		public static final int ATTRS_7F030039_29_INDEX_21 = 21;
		public static final int ATTRS_7F030039_29_INDEX_22 = 22;
		public static final int ATTRS_7F030039_29_INDEX_23 = 23;
		public static final int ATTRS_7F030039_29_INDEX_24 = 24;
		public static final int ATTRS_7F030039_29_INDEX_25 = 25;
		public static final int ATTRS_7F030039_29_INDEX_26 = 26;
		public static final int ATTRS_7F030039_29_INDEX_27 = 27;
		/**
		 * 28 is the highest usable position, because the array has 29 elements. A read at 29 or
		 * above throws ArrayIndexOutOfBoundsException.
		 */
		public static final int ATTRS_7F030039_29_INDEX_28 = 28;

		/**
		 * Its only element, 16842931, is 0x010100b3. No scalar field in Res holds a value with the
		 * 0x0101 prefix, so this number cannot be found by name in any of the groups above. The
		 * same value begins ATTRS_010100B3_4.
		 */
		public static final int[] ATTRS_010100B3_1 = new int[] { 16842931 };
		public static final int ATTRS_010100B3_1_INDEX_0 = 0;

		/**
		 * The single element 16843071 is 0x0101013f, which is 16842752 (0x01010000) plus 319.
		 */
		public static final int[] ATTRS_0101013F_1 = new int[] { 16843071 };
		public static final int ATTRS_0101013F_1_INDEX_0 = 0;

		/**
		 * This array shares five values with ATTRS_7F030039_29, but at different positions. The
		 * one value it does not share is 2130903124 (0x7f030054, ATTR_7F030054) at position 2. Its
		 * last element, 2130903363, equals the last element of the 29-element array.
		 */
		public static final int[] ATTRS_7F030039_6 = new int[] {
		    2130903097, 2130903100, 2130903124, 2130903191, 2130903325, 2130903363 };
		/**
		 * Index 0 here gives 2130903097, the same value found at index 0 of ATTRS_7F030039_29;
		 * from index 2 onward the two arrays no longer line up.
		 */
		public static final int ATTRS_7F030039_6_INDEX_0 = 0;
		public static final int ATTRS_7F030039_6_INDEX_1 = 1;
		public static final int ATTRS_7F030039_6_INDEX_2 = 2;
		public static final int ATTRS_7F030039_6_INDEX_3 = 3;
		public static final int ATTRS_7F030039_6_INDEX_4 = 4;
		public static final int ATTRS_7F030039_6_INDEX_5 = 5;

		/**
		 * Both elements are in the Attr range: 2130903174 is 0x7f030086 and 2130903206 is
		 * 0x7f0300a6, each matching a field of that name in Attr.
		 */
		public static final int[] ATTRS_7F030086_2 = new int[] { 2130903174, 2130903206 };
		public static final int ATTRS_7F030086_2_INDEX_0 = 0;
		public static final int ATTRS_7F030086_2_INDEX_1 = 1;

		/**
		 * Index 0 holds 16842994 (0x010100f2), the only 0x0101-prefixed value here. The six
		 * 0x7f03-prefixed values follow, starting with 2130903113 (0x7f030049). The same 16842994
		 * appears again at index 1 of ATTRS_010100D0_3.
		 */
		public static final int[] ATTRS_010100F2_7 = new int[] {
		    16842994, 2130903113, 2130903245, 2130903246, 2130903261, 2130903310, 2130903311 };
		public static final int ATTRS_010100F2_7_INDEX_0 = 0;
		public static final int ATTRS_010100F2_7_INDEX_1 = 1;
		public static final int ATTRS_010100F2_7_INDEX_2 = 2;
		public static final int ATTRS_010100F2_7_INDEX_3 = 3;
		public static final int ATTRS_010100F2_7_INDEX_4 = 4;
		public static final int ATTRS_010100F2_7_INDEX_5 = 5;
		public static final int ATTRS_010100F2_7_INDEX_6 = 6;

		/**
		 * 16843033 (0x01010119) comes first. It is followed by 2130903316 (0x7f030114), 2130903352
		 * (0x7f030138) and 2130903353 (0x7f030139), each of which has a matching Attr field.
		 */
		public static final int[] ATTRS_01010119_4 = new int[] { 16843033, 2130903316, 2130903352, 2130903353 };
		public static final int ATTRS_01010119_4_INDEX_0 = 0;
		public static final int ATTRS_01010119_4_INDEX_1 = 1;
		public static final int ATTRS_01010119_4_INDEX_2 = 2;
		public static final int ATTRS_01010119_4_INDEX_3 = 3;

		/**
		 * 16843074 (0x01010142) is element 0 here and element 2 of ATTRS_01010124_14. The other
		 * three entries are the consecutive Attr values 0x7f030134, 0x7f030135 and 0x7f030136,
		 * which are 2130903348 to 2130903350 in decimal.
		 */
		public static final int[] ATTRS_01010142_4 = new int[] { 16843074, 2130903348, 2130903349, 2130903350 };
		public static final int ATTRS_01010142_4_INDEX_0 = 0;
		public static final int ATTRS_01010142_4_INDEX_1 = 1;
		public static final int ATTRS_01010142_4_INDEX_2 = 2;
		public static final int ATTRS_01010142_4_INDEX_3 = 3;

		/**
		 * All seven elements have the 0x0101 prefix, so none of them equals a field in the Attr
		 * group; 16842804 at index 0 is 0x01010034.
		 */
		public static final int[] ATTRS_01010034_7 = new int[] {
		    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		public static final int ATTRS_01010034_7_INDEX_0 = 0;
		public static final int ATTRS_01010034_7_INDEX_1 = 1;
		public static final int ATTRS_01010034_7_INDEX_2 = 2;
		public static final int ATTRS_01010034_7_INDEX_3 = 3;
		public static final int ATTRS_01010034_7_INDEX_4 = 4;
		public static final int ATTRS_01010034_7_INDEX_5 = 5;
		public static final int ATTRS_01010034_7_INDEX_6 = 6;

		/**
		 * It shares element 0, 16842804, with ATTRS_01010034_7, and only the length suffix 8
		 * separates the two names. Positions 1 to 5 hold the consecutive values 2130903091 to
		 * 2130903095 (0x7f030033 to 0x7f030037).
		 */
		public static final int[] ATTRS_01010034_8 = new int[] {
		    16842804, 2130903091, 2130903092, 2130903093, 2130903094, 2130903095, 2130903179, 2130903332 };
		public static final int ATTRS_01010034_8_INDEX_0 = 0;
		public static final int ATTRS_01010034_8_INDEX_1 = 1;
		public static final int ATTRS_01010034_8_INDEX_2 = 2;
		public static final int ATTRS_01010034_8_INDEX_3 = 3;
		public static final int ATTRS_01010034_8_INDEX_4 = 4;
		public static final int ATTRS_01010034_8_INDEX_5 = 5;
		public static final int ATTRS_01010034_8_INDEX_6 = 6;
		/**
		 * Index 7 holds 2130903332 (0x7f030124), and index 6 holds 2130903179 (0x7f03008b). The
		 * same pair sits at indices 12 and 11 of ATTRS_01010057_119's neighbour ATTRS_01010095_13,
		 * so carrying an index over between the two arrays would read the wrong entry.
		 */
		public static final int ATTRS_01010034_8_INDEX_7 = 7;

		/**
		 * At 119 elements this is the longest array. The first two are 0x0101-prefixed, 16842839
		 * (0x01010057) and 16842926 (0x010100ae), and the remaining 117 lie in the Attr range.
		 * Those 117 run from 2130903040 (ATTR_7F030000) to 2130903386 (ATTR_7F03015A), the lowest
		 * and highest Attr values.
		 */
		public static final int[] ATTRS_01010057_119 = new int[] {
		    16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
		    2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
		    2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
		    2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
		    2130903073, 2130903079, 2130903080, 2130903081, 2130903082, 2130903090, 2130903106, 2130903107,
		    2130903108, 2130903109, 2130903110, 2130903111, 2130903115, 2130903116, 2130903120, 2130903121,
		    2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136,
		    2130903137, 2130903139, 2130903148, 2130903152, 2130903153, 2130903157, 2130903159, 2130903162,
		    2130903163, 2130903166, 2130903167, 2130903168, 2130903193, 2130903204, 2130903243, 2130903244,
		    2130903247, 2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903253, 2130903271,
		    2130903272, 2130903273, 2130903277, 2130903279, 2130903285, 2130903286, 2130903287, 2130903288,
		    2130903299, 2130903300, 2130903301, 2130903302, 2130903313, 2130903314, 2130903329, 2130903333,
		    2130903334, 2130903335, 2130903336, 2130903337, 2130903338, 2130903339, 2130903340, 2130903341,
		    2130903342, 2130903364, 2130903365, 2130903366, 2130903367, 2130903377, 2130903378, 2130903379,
		    2130903380, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386 };
		/**
		 * Index 0 reads 16842839 and index 1 reads 16842926. Index 2 is the first place where an
		 * Attr value appears, 2130903040.
		 */
		public static final int ATTRS_01010057_119_INDEX_0 = 0;
		public static final int ATTRS_01010057_119_INDEX_1 = 1;
		public static final int ATTRS_01010057_119_INDEX_2 = 2;
		public static final int ATTRS_01010057_119_INDEX_3 = 3;
		public static final int ATTRS_01010057_119_INDEX_4 = 4;
		public static final int ATTRS_01010057_119_INDEX_5 = 5;
		public static final int ATTRS_01010057_119_INDEX_6 = 6;
		public static final int ATTRS_01010057_119_INDEX_7 = 7;
		public static final int ATTRS_01010057_119_INDEX_8 = 8;
		public static final int ATTRS_01010057_119_INDEX_9 = 9;
		public static final int ATTRS_01010057_119_INDEX_10 = 10;
		public static final int ATTRS_01010057_119_INDEX_11 = 11;
		public static final int ATTRS_01010057_119_INDEX_12 = 12;
		public static final int ATTRS_01010057_119_INDEX_13 = 13;
		public static final int ATTRS_01010057_119_INDEX_14 = 14;
		public static final int ATTRS_01010057_119_INDEX_15 = 15;
		public static final int ATTRS_01010057_119_INDEX_16 = 16;
		public static final int ATTRS_01010057_119_INDEX_17 = 17;
		public static final int ATTRS_01010057_119_INDEX_18 = 18;
		public static final int ATTRS_01010057_119_INDEX_19 = 19;
		public static final int ATTRS_01010057_119_INDEX_20 = 20;
		public static final int ATTRS_01010057_119_INDEX_21 = 21;
		public static final int ATTRS_01010057_119_INDEX_22 = 22;
		public static final int ATTRS_01010057_119_INDEX_23 = 23;
		public static final int ATTRS_01010057_119_INDEX_24 = 24;
		public static final int ATTRS_01010057_119_INDEX_25 = 25;
		public static final int ATTRS_01010057_119_INDEX_26 = 26;
		public static final int ATTRS_01010057_119_INDEX_27 = 27;
		public static final int ATTRS_01010057_119_INDEX_28 = 28;
		public static final int ATTRS_01010057_119_INDEX_29 = 29;
		public static final int ATTRS_01010057_119_INDEX_30 = 30;
		public static final int ATTRS_01010057_119_INDEX_31 = 31;
		public static final int ATTRS_01010057_119_INDEX_32 = 32;
		public static final int ATTRS_01010057_119_INDEX_33 = 33;
		public static final int ATTRS_01010057_119_INDEX_34 = 34;
		public static final int ATTRS_01010057_119_INDEX_35 = 35;
		public static final int ATTRS_01010057_119_INDEX_36 = 36;
		public static final int ATTRS_01010057_119_INDEX_37 = 37;
		public static final int ATTRS_01010057_119_INDEX_38 = 38;
		public static final int ATTRS_01010057_119_INDEX_39 = 39;
		public static final int ATTRS_01010057_119_INDEX_40 = 40;
		public static final int ATTRS_01010057_119_INDEX_41 = 41;
		public static final int ATTRS_01010057_119_INDEX_42 = 42;
		public static final int ATTRS_01010057_119_INDEX_43 = 43;
		public static final int ATTRS_01010057_119_INDEX_44 = 44;
		public static final int ATTRS_01010057_119_INDEX_45 = 45;
		public static final int ATTRS_01010057_119_INDEX_46 = 46;
		public static final int ATTRS_01010057_119_INDEX_47 = 47;
		public static final int ATTRS_01010057_119_INDEX_48 = 48;
		public static final int ATTRS_01010057_119_INDEX_49 = 49;
		public static final int ATTRS_01010057_119_INDEX_50 = 50;
		public static final int ATTRS_01010057_119_INDEX_51 = 51;
		public static final int ATTRS_01010057_119_INDEX_52 = 52;
		public static final int ATTRS_01010057_119_INDEX_53 = 53;
		public static final int ATTRS_01010057_119_INDEX_54 = 54;
		public static final int ATTRS_01010057_119_INDEX_55 = 55;
		public static final int ATTRS_01010057_119_INDEX_56 = 56;
		public static final int ATTRS_01010057_119_INDEX_57 = 57;
		public static final int ATTRS_01010057_119_INDEX_58 = 58;
		public static final int ATTRS_01010057_119_INDEX_59 = 59;
		public static final int ATTRS_01010057_119_INDEX_60 = 60;
		public static final int ATTRS_01010057_119_INDEX_61 = 61;
		public static final int ATTRS_01010057_119_INDEX_62 = 62;
		public static final int ATTRS_01010057_119_INDEX_63 = 63;
		public static final int ATTRS_01010057_119_INDEX_64 = 64;
		public static final int ATTRS_01010057_119_INDEX_65 = 65;
		public static final int ATTRS_01010057_119_INDEX_66 = 66;
		public static final int ATTRS_01010057_119_INDEX_67 = 67;
		public static final int ATTRS_01010057_119_INDEX_68 = 68;
		public static final int ATTRS_01010057_119_INDEX_69 = 69;
		public static final int ATTRS_01010057_119_INDEX_70 = 70;
		public static final int ATTRS_01010057_119_INDEX_71 = 71;
		public static final int ATTRS_01010057_119_INDEX_72 = 72;
		public static final int ATTRS_01010057_119_INDEX_73 = 73;
		public static final int ATTRS_01010057_119_INDEX_74 = 74;
		public static final int ATTRS_01010057_119_INDEX_75 = 75;
		public static final int ATTRS_01010057_119_INDEX_76 = 76;
		public static final int ATTRS_01010057_119_INDEX_77 = 77;
		public static final int ATTRS_01010057_119_INDEX_78 = 78;
		public static final int ATTRS_01010057_119_INDEX_79 = 79;
		public static final int ATTRS_01010057_119_INDEX_80 = 80;
		public static final int ATTRS_01010057_119_INDEX_81 = 81;
		public static final int ATTRS_01010057_119_INDEX_82 = 82;
		public static final int ATTRS_01010057_119_INDEX_83 = 83;
		public static final int ATTRS_01010057_119_INDEX_84 = 84;
		public static final int ATTRS_01010057_119_INDEX_85 = 85;
		public static final int ATTRS_01010057_119_INDEX_86 = 86;
		public static final int ATTRS_01010057_119_INDEX_87 = 87;
		public static final int ATTRS_01010057_119_INDEX_88 = 88;
		public static final int ATTRS_01010057_119_INDEX_89 = 89;
		public static final int ATTRS_01010057_119_INDEX_90 = 90;
		public static final int ATTRS_01010057_119_INDEX_91 = 91;
		public static final int ATTRS_01010057_119_INDEX_92 = 92;
		public static final int ATTRS_01010057_119_INDEX_93 = 93;
		public static final int ATTRS_01010057_119_INDEX_94 = 94;
		public static final int ATTRS_01010057_119_INDEX_95 = 95;
		public static final int ATTRS_01010057_119_INDEX_96 = 96;
		public static final int ATTRS_01010057_119_INDEX_97 = 97;
		public static final int ATTRS_01010057_119_INDEX_98 = 98;
		public static final int ATTRS_01010057_119_INDEX_99 = 99;
		public static final int ATTRS_01010057_119_INDEX_100 = 100;
		public static final int ATTRS_01010057_119_INDEX_101 = 101;
		public static final int ATTRS_01010057_119_INDEX_102 = 102;
		public static final int ATTRS_01010057_119_INDEX_103 = 103;
		public static final int ATTRS_01010057_119_INDEX_104 = 104;
		public static final int ATTRS_01010057_119_INDEX_105 = 105;
		public static final int ATTRS_01010057_119_INDEX_106 = 106;
		public static final int ATTRS_01010057_119_INDEX_107 = 107;
		public static final int ATTRS_01010057_119_INDEX_108 = 108;
		public static final int ATTRS_01010057_119_INDEX_109 = 109;
		public static final int ATTRS_01010057_119_INDEX_110 = 110;
		public static final int ATTRS_01010057_119_INDEX_111 = 111;
		public static final int ATTRS_01010057_119_INDEX_112 = 112;
		public static final int ATTRS_01010057_119_INDEX_113 = 113;
		public static final int ATTRS_01010057_119_INDEX_114 = 114;
		public static final int ATTRS_01010057_119_INDEX_115 = 115;
		public static final int ATTRS_01010057_119_INDEX_116 = 116;
		public static final int ATTRS_01010057_119_INDEX_117 = 117;
		/**
		 * 118 is the last valid position, because the length is 119. Reading there gives
		 * 2130903386, the largest value in any Styleable array of this file.
		 */
		public static final int ATTRS_01010057_119_INDEX_118 = 118;

		/**
		 * The one element, 2130903083, is 0x7f03002b, or ATTR_7F03002B. Its neighbour 0x7f03002c
		 * appears as the last entry of ATTRS_010101A5_3.
		 */
		public static final int[] ATTRS_7F03002B_1 = new int[] { 2130903083 };
		public static final int ATTRS_7F03002B_1_INDEX_0 = 0;

		/**
		 * 16843173 (0x010101a5) and 16843551 (0x0101031f) come before the single Attr value
		 * 2130903084 (0x7f03002c), which keeps the increasing order.
		 */
		public static final int[] ATTRS_010101A5_3 = new int[] { 16843173, 16843551, 2130903084 };
		public static final int ATTRS_010101A5_3_INDEX_0 = 0;
		public static final int ATTRS_010101A5_3_INDEX_1 = 1;
		public static final int ATTRS_010101A5_3_INDEX_2 = 2;

		/**
		 * 16843015 (0x01010107) is followed by two neighbouring Attr values, 2130903117
		 * (0x7f03004d) and 2130903118 (0x7f03004e).
		 */
		public static final int[] ATTRS_01010107_3 = new int[] { 16843015, 2130903117, 2130903118 };
		public static final int ATTRS_01010107_3_INDEX_0 = 0;
		public static final int ATTRS_01010107_3_INDEX_1 = 1;
		public static final int ATTRS_01010107_3_INDEX_2 = 2;

		/**
		 * All eight elements are Attr values. They start at 2130903087 (0x7f03002f) and end at
		 * 2130903344 (0x7f030130), spread unevenly, so the index of an entry cannot be worked out
		 * from its value.
		 */
		public static final int[] ATTRS_7F03002F_8 = new int[] {
		    2130903087, 2130903088, 2130903104, 2130903128, 2130903160, 2130903189, 2130903312, 2130903344 };
		public static final int ATTRS_7F03002F_8_INDEX_0 = 0;
		public static final int ATTRS_7F03002F_8_INDEX_1 = 1;
		public static final int ATTRS_7F03002F_8_INDEX_2 = 2;
		public static final int ATTRS_7F03002F_8_INDEX_3 = 3;
		public static final int ATTRS_7F03002F_8_INDEX_4 = 4;
		public static final int ATTRS_7F03002F_8_INDEX_5 = 5;
		public static final int ATTRS_7F03002F_8_INDEX_6 = 6;
		public static final int ATTRS_7F03002F_8_INDEX_7 = 7;

		/**
		 * The six values are consecutive, 2130903180 to 2130903185, which is 0x7f03008c to
		 * 0x7f030091. Here alone, position n holds 2130903180 plus n; for example, INDEX_5 reads
		 * 2130903185, which is ATTR_7F030091.
		 */
		public static final int[] ATTRS_7F03008C_6 = new int[] {
		    2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185 };
		public static final int ATTRS_7F03008C_6_INDEX_0 = 0;
		public static final int ATTRS_7F03008C_6_INDEX_1 = 1;
		public static final int ATTRS_7F03008C_6_INDEX_2 = 2;
		public static final int ATTRS_7F03008C_6_INDEX_3 = 3;
		public static final int ATTRS_7F03008C_6_INDEX_4 = 4;
		public static final int ATTRS_7F03008C_6_INDEX_5 = 5;

		/**
		 * The first five elements carry the 0x0101 prefix, from 16844082 (0x01010532) to 16844144.
		 * The last five are in the Attr range, starting at 2130903178 (0x7f03008a).
		 */
		public static final int[] ATTRS_01010532_10 = new int[] {
		    16844082, 16844083, 16844095, 16844143, 16844144, 2130903178, 2130903186, 2130903187,
		    2130903188, 2130903372 };
		public static final int ATTRS_01010532_10_INDEX_0 = 0;
		public static final int ATTRS_01010532_10_INDEX_1 = 1;
		public static final int ATTRS_01010532_10_INDEX_2 = 2;
		public static final int ATTRS_01010532_10_INDEX_3 = 3;
		public static final int ATTRS_01010532_10_INDEX_4 = 4;
		public static final int ATTRS_01010532_10_INDEX_5 = 5;
		public static final int ATTRS_01010532_10_INDEX_6 = 6;
		public static final int ATTRS_01010532_10_INDEX_7 = 7;

		/**
		 * Five 0x0101-prefixed values are followed by four Attr values: 2130903156 (0x7f030074),
		 * 2130903158 (0x7f030076), 2130903259 (0x7f0300db) and 2130903308 (0x7f03010c). 2130903156
		 * is also at index 11 of ATTRS_7F030039_29.
		 */
		public static final int[] ATTRS_010100AF_9 = new int[] {
		    16842927, 16842948, 16843046, 16843047, 16843048, 2130903156, 2130903158, 2130903259,
		    2130903308 };
		/**
		 * Index 0 reads 16842927 (0x010100af), which is also element 0 of ATTRS_010100AF_29. The
		 * _9 and _29 suffixes are what keep the two names apart.
		 */
		public static final int ATTRS_010100AF_9_INDEX_0 = 0;
		public static final int ATTRS_010100AF_9_INDEX_1 = 1;
		public static final int ATTRS_010100AF_9_INDEX_2 = 2;
		public static final int ATTRS_010100AF_9_INDEX_3 = 3;
		public static final int ATTRS_010100AF_9_INDEX_4 = 4;
		public static final int ATTRS_010100AF_9_INDEX_5 = 5;
		public static final int ATTRS_010100AF_9_INDEX_6 = 6;
		public static final int ATTRS_010100AF_9_INDEX_7 = 7;
		public static final int ATTRS_010100AF_9_INDEX_8 = 8;

		/**
		 * All four values carry the 0x0101 prefix, and element 0 equals the single element of
		 * ATTRS_010100B3_1. A lookup written for one of these arrays therefore finds the same
		 * first value in the other, but positions 1 to 3 exist only here.
		 */
		public static final int[] ATTRS_010100B3_4 = new int[] { 16842931, 16842996, 16842997, 16843137 };
		public static final int ATTRS_010100B3_4_INDEX_0 = 0;
		public static final int ATTRS_010100B3_4_INDEX_1 = 1;
		public static final int ATTRS_010100B3_4_INDEX_2 = 2;
		public static final int ATTRS_010100B3_4_INDEX_3 = 3;

		/**
		 * The two elements, 16843436 (0x010102ac) and 16843437, are consecutive, so INDEX_1 reads
		 * the value one above INDEX_0.
		 */
		public static final int[] ATTRS_010102AC_2 = new int[] { 16843436, 16843437 };
		public static final int ATTRS_010102AC_2_INDEX_0 = 0;
		public static final int ATTRS_010102AC_2_INDEX_1 = 1;

		/**
		 * Every value has the 0x0101 prefix. Five of them also appear in ATTRS_01010002_23 at
		 * shifted positions; for example, 16843156 is at index 2 here but at index 4 there. Only
		 * 16843232, at index 5, is not in that other array.
		 */
		public static final int[] ATTRS_0101000E_6 = new int[] {
		    16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		public static final int ATTRS_0101000E_6_INDEX_0 = 0;
		public static final int ATTRS_0101000E_6_INDEX_1 = 1;
		public static final int ATTRS_0101000E_6_INDEX_2 = 2;
		public static final int ATTRS_0101000E_6_INDEX_3 = 3;
		public static final int ATTRS_0101000E_6_INDEX_4 = 4;
		public static final int ATTRS_0101000E_6_INDEX_5 = 5;

		/**
		 * Thirteen 0x0101-prefixed values, starting at 16842754 (0x01010002), are followed by ten
		 * Attr values, from 2130903053 (0x7f03000d) to 2130903368 (0x7f030148). Index 13 is where
		 * the Attr range begins.
		 */
		public static final int[] ATTRS_01010002_23 = new int[] {
		    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		    16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903085, 2130903141,
		    2130903199, 2130903200, 2130903265, 2130903307, 2130903368 };
		/**
		 * Index 0 reads 16842754, the second-lowest value in any array here; only 16842752,
		 * element 0 of ATTRS_01010000_5, is lower.
		 */
		public static final int ATTRS_01010002_23_INDEX_0 = 0;
		public static final int ATTRS_01010002_23_INDEX_1 = 1;
		public static final int ATTRS_01010002_23_INDEX_2 = 2;
		public static final int ATTRS_01010002_23_INDEX_3 = 3;
		public static final int ATTRS_01010002_23_INDEX_4 = 4;
		public static final int ATTRS_01010002_23_INDEX_5 = 5;
		public static final int ATTRS_01010002_23_INDEX_6 = 6;
		public static final int ATTRS_01010002_23_INDEX_7 = 7;
		public static final int ATTRS_01010002_23_INDEX_8 = 8;
		public static final int ATTRS_01010002_23_INDEX_9 = 9;
		public static final int ATTRS_01010002_23_INDEX_10 = 10;
		public static final int ATTRS_01010002_23_INDEX_11 = 11;
		public static final int ATTRS_01010002_23_INDEX_12 = 12;
		public static final int ATTRS_01010002_23_INDEX_13 = 13;
		public static final int ATTRS_01010002_23_INDEX_14 = 14;
		public static final int ATTRS_01010002_23_INDEX_15 = 15;
		public static final int ATTRS_01010002_23_INDEX_16 = 16;
		public static final int ATTRS_01010002_23_INDEX_17 = 17;
		public static final int ATTRS_01010002_23_INDEX_18 = 18;
		public static final int ATTRS_01010002_23_INDEX_19 = 19;
		public static final int ATTRS_01010002_23_INDEX_20 = 20;
		public static final int ATTRS_01010002_23_INDEX_21 = 21;
		public static final int ATTRS_01010002_23_INDEX_22 = 22;

		/**
		 * Element 0, 16842926 (0x010100ae), is the same value as index 1 of ATTRS_01010057_119.
		 * The array ends with two Attr values, 2130903280 (0x7f0300f0) and 2130903320
		 * (0x7f030118).
		 */
		public static final int[] ATTRS_010100AE_9 = new int[] {
		    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903280, 2130903320 };
		public static final int ATTRS_010100AE_9_INDEX_0 = 0;
		public static final int ATTRS_010100AE_9_INDEX_1 = 1;
		public static final int ATTRS_010100AE_9_INDEX_2 = 2;
		public static final int ATTRS_010100AE_9_INDEX_3 = 3;
		public static final int ATTRS_010100AE_9_INDEX_4 = 4;
		public static final int ATTRS_010100AE_9_INDEX_5 = 5;
		public static final int ATTRS_010100AE_9_INDEX_6 = 6;
		public static final int ATTRS_010100AE_9_INDEX_7 = 7;
		public static final int ATTRS_010100AE_9_INDEX_8 = 8;

		/**
		 * 16843126 (0x01010176) and 16843465 (0x010102c9) are followed by one Attr value,
		 * 2130903266 (0x7f0300e2). 16843126 also sits at index 1 of ATTRS_010100B2_5.
		 */
		public static final int[] ATTRS_01010176_3 = new int[] { 16843126, 16843465, 2130903266 };
		public static final int ATTRS_01010176_3_INDEX_0 = 0;
		public static final int ATTRS_01010176_3_INDEX_1 = 1;
		public static final int ATTRS_01010176_3_INDEX_2 = 2;

		/**
		 * The single element 2130903317 is 0x7f030115, the value of ATTR_7F030115.
		 */
		public static final int[] ATTRS_7F030115_1 = new int[] { 2130903317 };
		public static final int ATTRS_7F030115_1_INDEX_0 = 0;

		/**
		 * The two elements, 2130903267 (0x7f0300e3) and 2130903270 (0x7f0300e6), are three apart,
		 * so INDEX_1 does not give the next Attr value after INDEX_0.
		 */
		public static final int[] ATTRS_7F0300E3_2 = new int[] { 2130903267, 2130903270 };
		public static final int ATTRS_7F0300E3_2_INDEX_0 = 0;
		public static final int ATTRS_7F0300E3_2_INDEX_1 = 1;

		/**
		 * Four 0x0101-prefixed values come first, led by 16842970 (0x010100da), followed by
		 * thirteen Attr values from 2130903123 (0x7f030053) to 2130903376 (0x7f030150). 16842970
		 * also appears at index 1 of ATTRS_01010000_5.
		 */
		public static final int[] ATTRS_010100DA_17 = new int[] {
		    16842970, 16843039, 16843296, 16843364, 2130903123, 2130903140, 2130903151, 2130903190,
		    2130903201, 2130903234, 2130903283, 2130903284, 2130903297, 2130903298, 2130903321, 2130903326,
		    2130903376 };
		/**
		 * Index 4 is the first Attr entry, 2130903123. Any code that counts entries by prefix will
		 * find four 0x0101 values before it.
		 */
		public static final int ATTRS_010100DA_17_INDEX_0 = 0;
		public static final int ATTRS_010100DA_17_INDEX_1 = 1;
		public static final int ATTRS_010100DA_17_INDEX_2 = 2;
		public static final int ATTRS_010100DA_17_INDEX_3 = 3;
		public static final int ATTRS_010100DA_17_INDEX_4 = 4;
		public static final int ATTRS_010100DA_17_INDEX_5 = 5;
		public static final int ATTRS_010100DA_17_INDEX_6 = 6;
		public static final int ATTRS_010100DA_17_INDEX_7 = 7;
		public static final int ATTRS_010100DA_17_INDEX_8 = 8;
		public static final int ATTRS_010100DA_17_INDEX_9 = 9;
		public static final int ATTRS_010100DA_17_INDEX_10 = 10;
		public static final int ATTRS_010100DA_17_INDEX_11 = 11;
		public static final int ATTRS_010100DA_17_INDEX_12 = 12;
		public static final int ATTRS_010100DA_17_INDEX_13 = 13;
		public static final int ATTRS_010100DA_17_INDEX_14 = 14;
		public static final int ATTRS_010100DA_17_INDEX_15 = 15;
		public static final int ATTRS_010100DA_17_INDEX_16 = 16;

		/**
		 * The last element, 2130903278 (0x7f0300ee), recurs at index 22 of ATTRS_7F030039_29 and
		 * at index 16 of ATTRS_010100AF_29. That makes three different positions for one
		 * identifier.
		 */
		public static final int[] ATTRS_010100B2_5 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130903278 };
		public static final int ATTRS_010100B2_5_INDEX_0 = 0;
		public static final int ATTRS_010100B2_5_INDEX_1 = 1;
		public static final int ATTRS_010100B2_5_INDEX_2 = 2;
		public static final int ATTRS_010100B2_5_INDEX_3 = 3;
		public static final int ATTRS_010100B2_5_INDEX_4 = 4;

		/**
		 * Three 0x0101-prefixed values come first; the third, 16843074, is also element 0 of
		 * ATTRS_01010142_4. They are followed by eleven Attr values from 2130903309 (0x7f03010d)
		 * to 2130903371 (0x7f03014b).
		 */
		public static final int[] ATTRS_01010124_14 = new int[] {
		    16843044, 16843045, 16843074, 2130903309, 2130903315, 2130903327, 2130903328, 2130903330,
		    2130903345, 2130903346, 2130903347, 2130903369, 2130903370, 2130903371 };
		/**
		 * Index 2 reads 16843074 in this array, while in ATTRS_01010142_4 the same value is at
		 * index 0. The right index constant depends on which array is being read.
		 */
		public static final int ATTRS_01010124_14_INDEX_0 = 0;
		public static final int ATTRS_01010124_14_INDEX_1 = 1;
		public static final int ATTRS_01010124_14_INDEX_2 = 2;
		public static final int ATTRS_01010124_14_INDEX_3 = 3;
		public static final int ATTRS_01010124_14_INDEX_4 = 4;
		public static final int ATTRS_01010124_14_INDEX_5 = 5;
		public static final int ATTRS_01010124_14_INDEX_6 = 6;
		public static final int ATTRS_01010124_14_INDEX_7 = 7;
		public static final int ATTRS_01010124_14_INDEX_8 = 8;
		public static final int ATTRS_01010124_14_INDEX_9 = 9;
		public static final int ATTRS_01010124_14_INDEX_10 = 10;
		public static final int ATTRS_01010124_14_INDEX_11 = 11;
		public static final int ATTRS_01010124_14_INDEX_12 = 12;
		public static final int ATTRS_01010124_14_INDEX_13 = 13;

		/**
		 * Eleven values carry the 0x0101 prefix, from 16842901 (0x01010095) to 16843692. The final
		 * two are 2130903179 (0x7f03008b) and 2130903332 (0x7f030124), the same pair that closes
		 * ATTRS_01010034_8.
		 */
		public static final int[] ATTRS_01010095_13 = new int[] {
		    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		    16843108, 16843692, 2130903179, 2130903332 };
		/**
		 * Index 11 and index 12 are the only Attr-range positions in this array; indices 0 to 10
		 * all read 0x0101-prefixed values.
		 */
		public static final int ATTRS_01010095_13_INDEX_0 = 0;
		public static final int ATTRS_01010095_13_INDEX_1 = 1;
		public static final int ATTRS_01010095_13_INDEX_2 = 2;
		public static final int ATTRS_01010095_13_INDEX_3 = 3;
		public static final int ATTRS_01010095_13_INDEX_4 = 4;
		public static final int ATTRS_01010095_13_INDEX_5 = 5;
		public static final int ATTRS_01010095_13_INDEX_6 = 6;
		public static final int ATTRS_01010095_13_INDEX_7 = 7;
		public static final int ATTRS_01010095_13_INDEX_8 = 8;
		public static final int ATTRS_01010095_13_INDEX_9 = 9;
		public static final int ATTRS_01010095_13_INDEX_10 = 10;
		public static final int ATTRS_01010095_13_INDEX_11 = 11;
		public static final int ATTRS_01010095_13_INDEX_12 = 12;

		/**
		 * Two 0x0101-prefixed values, 16842927 (0x010100af) and 16843072, come before twenty-seven
		 * Attr values. Positions 5 to 10 hold the run 2130903142 to 2130903147, which appears at
		 * positions 3 to 8 of ATTRS_7F030039_29.
		 */
		public static final int[] ATTRS_010100AF_29 = new int[] {
		    16842927, 16843072, 2130903112, 2130903126, 2130903127, 2130903142, 2130903143, 2130903144,
		    2130903145, 2130903146, 2130903147, 2130903255, 2130903256, 2130903257, 2130903262, 2130903263,
		    2130903278, 2130903322, 2130903323, 2130903324, 2130903354, 2130903355, 2130903356, 2130903357,
		    2130903358, 2130903359, 2130903360, 2130903361, 2130903362 };
		/**
		 * Index 2 is the first Attr entry, 2130903112 (0x7f030048). Index 28, the last, reads
		 * 2130903362 (0x7f030142).
		 */
		public static final int ATTRS_010100AF_29_INDEX_0 = 0;
		public static final int ATTRS_010100AF_29_INDEX_1 = 1;
		public static final int ATTRS_010100AF_29_INDEX_2 = 2;
		public static final int ATTRS_010100AF_29_INDEX_3 = 3;
		public static final int ATTRS_010100AF_29_INDEX_4 = 4;
		public static final int ATTRS_010100AF_29_INDEX_5 = 5;
		public static final int ATTRS_010100AF_29_INDEX_6 = 6;
		public static final int ATTRS_010100AF_29_INDEX_7 = 7;
		public static final int ATTRS_010100AF_29_INDEX_8 = 8;
		public static final int ATTRS_010100AF_29_INDEX_9 = 9;
		public static final int ATTRS_010100AF_29_INDEX_10 = 10;
		public static final int ATTRS_010100AF_29_INDEX_11 = 11;
		public static final int ATTRS_010100AF_29_INDEX_12 = 12;
		public static final int ATTRS_010100AF_29_INDEX_13 = 13;
		public static final int ATTRS_010100AF_29_INDEX_14 = 14;
		public static final int ATTRS_010100AF_29_INDEX_15 = 15;
		public static final int ATTRS_010100AF_29_INDEX_16 = 16;
		public static final int ATTRS_010100AF_29_INDEX_17 = 17;
		public static final int ATTRS_010100AF_29_INDEX_18 = 18;
		public static final int ATTRS_010100AF_29_INDEX_19 = 19;
		public static final int ATTRS_010100AF_29_INDEX_20 = 20;
		public static final int ATTRS_010100AF_29_INDEX_21 = 21;
		public static final int ATTRS_010100AF_29_INDEX_22 = 22;
		public static final int ATTRS_010100AF_29_INDEX_23 = 23;
		public static final int ATTRS_010100AF_29_INDEX_24 = 24;
		public static final int ATTRS_010100AF_29_INDEX_25 = 25;
		public static final int ATTRS_010100AF_29_INDEX_26 = 26;
		public static final int ATTRS_010100AF_29_INDEX_27 = 27;
		public static final int ATTRS_010100AF_29_INDEX_28 = 28;

		/**
		 * Element 0 is 16842752, which is exactly 0x01010000, the lowest value in any array here.
		 * Three Attr values follow: 2130903268 (0x7f0300e4), 2130903269 (0x7f0300e5) and
		 * 2130903343 (0x7f03012f).
		 */
		public static final int[] ATTRS_01010000_5 = new int[] { 16842752, 16842970, 2130903268, 2130903269, 2130903343 };
		/**
		 * Index 1 reads 16842970, the same value that opens ATTRS_010100DA_17.
		 */
		public static final int ATTRS_01010000_5_INDEX_0 = 0;
		public static final int ATTRS_01010000_5_INDEX_1 = 1;
		public static final int ATTRS_01010000_5_INDEX_2 = 2;
		public static final int ATTRS_01010000_5_INDEX_3 = 3;
		public static final int ATTRS_01010000_5_INDEX_4 = 4;

		/**
		 * 16842964 (0x010100d4) is followed by two neighbouring Attr values, 2130903102
		 * (0x7f03003e) and 2130903103 (0x7f03003f).
		 */
		public static final int[] ATTRS_010100D4_3 = new int[] { 16842964, 2130903102, 2130903103 };
		public static final int ATTRS_010100D4_3_INDEX_0 = 0;
		public static final int ATTRS_010100D4_3_INDEX_1 = 1;
		public static final int ATTRS_010100D4_3_INDEX_2 = 2;

		/**
		 * All three values carry the 0x0101 prefix: 16842960 (0x010100d0), 16842994 (0x010100f2)
		 * and 16842995 (0x010100f3). The middle one is element 0 of ATTRS_010100F2_7.
		 */
		public static final int[] ATTRS_010100D0_3 = new int[] { 16842960, 16842994, 16842995 };
		public static final int ATTRS_010100D0_3_INDEX_0 = 0;
		public static final int ATTRS_010100D0_3_INDEX_1 = 1;
		/**
		 * The last index constant in Res: 2 reads 16842995, the largest entry of this
		 * three-element array.
		 */
		public static final int ATTRS_010100D0_3_INDEX_2 = 2;
	}
}
