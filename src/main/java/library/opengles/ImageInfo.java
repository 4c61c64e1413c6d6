/*
 * Gives each image a fixed integer ID and lists five BBM file names, each list with its own count.
 * The image IDs fill the range 0 to 405 once each, with no gaps or repeats, and IMAGE_COUNT gives
 * their total. Declarations follow the alphabetical order of the names, but within the player and
 * task groups the values follow the numeric order of the suffixes, so the two orders differ there.
 * The class holds only compile-time constants and no methods. Java copies static final int and
 * String constants into the code that uses them, so after changing a value, that code must be
 * recompiled.
 */
package library.opengles;

/**
 * Every member is static and final, so the class carries no instance state, and an instance would
 * add nothing beyond the constants.
 */
public class ImageInfo {
	/**
	 * Numbering starts at zero and covers every integer up to 405. Any ID can therefore serve
	 * directly as an index into a zero-based array of IMAGE_COUNT entries.
	 */
	public static final int ID_android = 0;
	public static final int ID_auto_cancel00 = 1;
	public static final int ID_auto_cancel01 = 2;
	public static final int ID_auto_slot = 3;
	public static final int ID_auto_txt = 4;
	/**
	 * The off triple (5 to 7) and the on triple (8 to 10) are each contiguous and three apart. For
	 * example, ID_but_offb + 3 = 6 + 3 = 9, which is ID_but_onb.
	 */
	public static final int ID_but_offa = 5;
	public static final int ID_but_offb = 6;
	public static final int ID_but_offc = 7;
	public static final int ID_but_ona = 8;
	public static final int ID_but_onb = 9;
	public static final int ID_but_onc = 10;
	public static final int ID_hand0 = 11;
	public static final int ID_hand1 = 12;
	public static final int ID_menu_bt_autoa = 13;
	public static final int ID_menu_bt_autob = 14;
	public static final int ID_menu_bt_outa = 15;
	public static final int ID_menu_bt_outb = 16;
	public static final int ID_menu_bt_volumea = 17;
	public static final int ID_menu_bt_volumeb = 18;
	public static final int ID_menusetup_bg = 19;
	public static final int ID_menusetup_bta = 20;
	public static final int ID_menusetup_btb = 21;
	public static final int ID_menusetup_cancel = 22;
	public static final int ID_menusetup_sou00 = 23;
	public static final int ID_menusetup_sou01 = 24;
	public static final int ID_menusetup_txt = 25;
	/**
	 * The five net entries run from 26 to 30, so step n maps to 26 + n. For example, step 3 gives
	 * 29, which is ID_net_03.
	 */
	public static final int ID_net_00 = 26;
	public static final int ID_net_01 = 27;
	public static final int ID_net_02 = 28;
	public static final int ID_net_03 = 29;
	public static final int ID_net_04 = 30;
	public static final int ID_novice_txt01 = 31;
	public static final int ID_novice_txt02 = 32;
	/**
	 * The ten digit images form one unbroken run, so digit d maps to ID_num01_0 + d. For example,
	 * 33 + 7 = 40, which is ID_num01_7. The extra entry ID_num01_b comes after digit 9, so the run
	 * of ten stays intact.
	 */
	public static final int ID_num01_0 = 33;
	public static final int ID_num01_1 = 34;
	public static final int ID_num01_2 = 35;
	public static final int ID_num01_3 = 36;
	public static final int ID_num01_4 = 37;
	public static final int ID_num01_5 = 38;
	public static final int ID_num01_6 = 39;
	public static final int ID_num01_7 = 40;
	public static final int ID_num01_8 = 41;
	public static final int ID_num01_9 = 42;
	public static final int ID_num01_b = 43;
	/**
	 * Each of the num01, num02 and num03 groups is eleven entries long: ten digits plus one extra.
	 * Their zero digits therefore sit eleven apart, at 33, 44 and 55.
	 */
	public static final int ID_num02_0 = 44;
	public static final int ID_num02_1 = 45;
	public static final int ID_num02_2 = 46;
	public static final int ID_num02_3 = 47;
	public static final int ID_num02_4 = 48;
	public static final int ID_num02_5 = 49;
	public static final int ID_num02_6 = 50;
	public static final int ID_num02_7 = 51;
	public static final int ID_num02_8 = 52;
	public static final int ID_num02_9 = 53;
	public static final int ID_num02_c = 54;
	/**
	 * Like the earlier groups, this digit run is contiguous: digit d maps to 55 + d. It ends with
	 * ID_num03_a at 65 rather than with a b or c entry.
	 */
	public static final int ID_num03_0 = 55;
	public static final int ID_num03_1 = 56;
	public static final int ID_num03_2 = 57;
	public static final int ID_num03_3 = 58;
	public static final int ID_num03_4 = 59;
	public static final int ID_num03_5 = 60;
	public static final int ID_num03_6 = 61;
	public static final int ID_num03_7 = 62;
	public static final int ID_num03_8 = 63;
	public static final int ID_num03_9 = 64;
	public static final int ID_num03_a = 65;
	/**
	 * The x and y digit runs lie back to back with no extra entry between them. So ID_num_x0 + 10
	 * = 66 + 10 = 76, which is ID_num_y0.
	 */
	public static final int ID_num_x0 = 66;
	public static final int ID_num_x1 = 67;
	public static final int ID_num_x2 = 68;
	public static final int ID_num_x3 = 69;
	public static final int ID_num_x4 = 70;
	public static final int ID_num_x5 = 71;
	public static final int ID_num_x6 = 72;
	public static final int ID_num_x7 = 73;
	public static final int ID_num_x8 = 74;
	public static final int ID_num_x9 = 75;
	public static final int ID_num_y0 = 76;
	public static final int ID_num_y1 = 77;
	public static final int ID_num_y2 = 78;
	public static final int ID_num_y3 = 79;
	public static final int ID_num_y4 = 80;
	public static final int ID_num_y5 = 81;
	public static final int ID_num_y6 = 82;
	public static final int ID_num_y7 = 83;
	public static final int ID_num_y8 = 84;
	public static final int ID_num_y9 = 85;
	/**
	 * ID_num_ycut comes right after ID_num_y9, at 86. It lies outside both digit runs, so digit
	 * arithmetic based on ID_num_y0 should stop at 9.
	 */
	public static final int ID_num_ycut = 86;
	/**
	 * The numt digits run from 87 to 96, so digit d maps to 87 + d. The extra ID_numt_co takes 97
	 * and closes the block before the player images.
	 */
	public static final int ID_numt_0 = 87;
	public static final int ID_numt_1 = 88;
	public static final int ID_numt_2 = 89;
	public static final int ID_numt_3 = 90;
	public static final int ID_numt_4 = 91;
	public static final int ID_numt_5 = 92;
	public static final int ID_numt_6 = 93;
	public static final int ID_numt_7 = 94;
	public static final int ID_numt_8 = 95;
	public static final int ID_numt_9 = 96;
	public static final int ID_numt_co = 97;
	/**
	 * Declaration order here is alphabetical, but the values follow the numeric order of the
	 * suffixes. Suffixes 0 to 4 take 98 to 102, 101 to 103 take 103 to 105, 1001 to 1004 take 106
	 * to 109, and 1101 to 1103 take 110 to 112. Read in declaration order, the values therefore
	 * jump: 98, 99, 106 and so on.
	 */
	public static final int ID_player_0 = 98;
	public static final int ID_player_1 = 99;
	public static final int ID_player_1001 = 106;
	public static final int ID_player_1002 = 107;
	public static final int ID_player_1003 = 108;
	public static final int ID_player_1004 = 109;
	public static final int ID_player_101 = 103;
	public static final int ID_player_102 = 104;
	public static final int ID_player_103 = 105;
	public static final int ID_player_1101 = 110;
	public static final int ID_player_1102 = 111;
	public static final int ID_player_1103 = 112;
	/**
	 * Although ID_player_2 is declared after ID_player_1103, it takes 100 and continues the 0 to 4
	 * run that began at 98.
	 */
	public static final int ID_player_2 = 100;
	public static final int ID_player_3 = 101;
	public static final int ID_player_4 = 102;
	/**
	 * Numbering resumes at 113, one past the player block's highest value (112), not one past the
	 * value on the previous line (102).
	 */
	public static final int ID_poker_choose = 113;
	/**
	 * The l block opens with a bare b entry and its numbered variants b1 to b4 (114 to 118). Next
	 * comes a bare c entry at 119, followed by c01 to c13 (120 to 132).
	 */
	public static final int ID_poker_l_b = 114;
	public static final int ID_poker_l_b1 = 115;
	public static final int ID_poker_l_b2 = 116;
	public static final int ID_poker_l_b3 = 117;
	public static final int ID_poker_l_b4 = 118;
	public static final int ID_poker_l_c = 119;
	public static final int ID_poker_l_c01 = 120;
	public static final int ID_poker_l_c02 = 121;
	public static final int ID_poker_l_c03 = 122;
	public static final int ID_poker_l_c04 = 123;
	public static final int ID_poker_l_c05 = 124;
	public static final int ID_poker_l_c06 = 125;
	public static final int ID_poker_l_c07 = 126;
	public static final int ID_poker_l_c08 = 127;
	public static final int ID_poker_l_c09 = 128;
	public static final int ID_poker_l_c10 = 129;
	public static final int ID_poker_l_c11 = 130;
	public static final int ID_poker_l_c12 = 131;
	public static final int ID_poker_l_c13 = 132;
	/**
	 * The d run of thirteen is contiguous, so rank r maps to 132 + r. For example, r = 5 gives
	 * 137, which is ID_poker_l_d05.
	 */
	public static final int ID_poker_l_d01 = 133;
	public static final int ID_poker_l_d02 = 134;
	public static final int ID_poker_l_d03 = 135;
	public static final int ID_poker_l_d04 = 136;
	public static final int ID_poker_l_d05 = 137;
	public static final int ID_poker_l_d06 = 138;
	public static final int ID_poker_l_d07 = 139;
	public static final int ID_poker_l_d08 = 140;
	public static final int ID_poker_l_d09 = 141;
	public static final int ID_poker_l_d10 = 142;
	public static final int ID_poker_l_d11 = 143;
	public static final int ID_poker_l_d12 = 144;
	public static final int ID_poker_l_d13 = 145;
	public static final int ID_poker_l_h01 = 146;
	public static final int ID_poker_l_h02 = 147;
	public static final int ID_poker_l_h03 = 148;
	public static final int ID_poker_l_h04 = 149;
	public static final int ID_poker_l_h05 = 150;
	public static final int ID_poker_l_h06 = 151;
	public static final int ID_poker_l_h07 = 152;
	public static final int ID_poker_l_h08 = 153;
	public static final int ID_poker_l_h09 = 154;
	public static final int ID_poker_l_h10 = 155;
	public static final int ID_poker_l_h11 = 156;
	public static final int ID_poker_l_h12 = 157;
	public static final int ID_poker_l_h13 = 158;
	/**
	 * The two jk entries fall between the h and s runs because of the alphabetical order. So s01
	 * lands at 161, three past h13 (158), not at 159.
	 */
	public static final int ID_poker_l_jk0 = 159;
	public static final int ID_poker_l_jk1 = 160;
	public static final int ID_poker_l_s01 = 161;
	public static final int ID_poker_l_s02 = 162;
	public static final int ID_poker_l_s03 = 163;
	public static final int ID_poker_l_s04 = 164;
	public static final int ID_poker_l_s05 = 165;
	public static final int ID_poker_l_s06 = 166;
	public static final int ID_poker_l_s07 = 167;
	public static final int ID_poker_l_s08 = 168;
	public static final int ID_poker_l_s09 = 169;
	public static final int ID_poker_l_s10 = 170;
	public static final int ID_poker_l_s11 = 171;
	public static final int ID_poker_l_s12 = 172;
	public static final int ID_poker_l_s13 = 173;
	/**
	 * The m block starts with a back entry at 174, and unlike the l block it has no bare c or b
	 * entries, so c01 follows at 175. The gap from ID_poker_l_d01 (133) to ID_poker_m_d01 (188) is
	 * 55. The gap from there to ID_poker_s_d01 (253) is 65. The groups differ in size, so no
	 * single stride converts an ID from one size to the same card in another.
	 */
	public static final int ID_poker_m_back = 174;
	public static final int ID_poker_m_c01 = 175;
	public static final int ID_poker_m_c02 = 176;
	public static final int ID_poker_m_c03 = 177;
	public static final int ID_poker_m_c04 = 178;
	public static final int ID_poker_m_c05 = 179;
	public static final int ID_poker_m_c06 = 180;
	public static final int ID_poker_m_c07 = 181;
	public static final int ID_poker_m_c08 = 182;
	public static final int ID_poker_m_c09 = 183;
	public static final int ID_poker_m_c10 = 184;
	public static final int ID_poker_m_c11 = 185;
	public static final int ID_poker_m_c12 = 186;
	public static final int ID_poker_m_c13 = 187;
	/**
	 * Rank r in this d run maps to 187 + r. For example, r = 13 gives 200, which is
	 * ID_poker_m_d13.
	 */
	public static final int ID_poker_m_d01 = 188;
	public static final int ID_poker_m_d02 = 189;
	public static final int ID_poker_m_d03 = 190;
	public static final int ID_poker_m_d04 = 191;
	public static final int ID_poker_m_d05 = 192;
	public static final int ID_poker_m_d06 = 193;
	public static final int ID_poker_m_d07 = 194;
	public static final int ID_poker_m_d08 = 195;
	public static final int ID_poker_m_d09 = 196;
	public static final int ID_poker_m_d10 = 197;
	public static final int ID_poker_m_d11 = 198;
	public static final int ID_poker_m_d12 = 199;
	public static final int ID_poker_m_d13 = 200;
	public static final int ID_poker_m_h01 = 201;
	public static final int ID_poker_m_h02 = 202;
	public static final int ID_poker_m_h03 = 203;
	public static final int ID_poker_m_h04 = 204;
	public static final int ID_poker_m_h05 = 205;
	public static final int ID_poker_m_h06 = 206;
	public static final int ID_poker_m_h07 = 207;
	public static final int ID_poker_m_h08 = 208;
	public static final int ID_poker_m_h09 = 209;
	public static final int ID_poker_m_h10 = 210;
	public static final int ID_poker_m_h11 = 211;
	public static final int ID_poker_m_h12 = 212;
	public static final int ID_poker_m_h13 = 213;
	/**
	 * As in the l block, the jk pair (214, 215) sits between h13 (213) and s01 (216).
	 */
	public static final int ID_poker_m_jk0 = 214;
	public static final int ID_poker_m_jk1 = 215;
	public static final int ID_poker_m_s01 = 216;
	public static final int ID_poker_m_s02 = 217;
	public static final int ID_poker_m_s03 = 218;
	public static final int ID_poker_m_s04 = 219;
	public static final int ID_poker_m_s05 = 220;
	public static final int ID_poker_m_s06 = 221;
	public static final int ID_poker_m_s07 = 222;
	public static final int ID_poker_m_s08 = 223;
	public static final int ID_poker_m_s09 = 224;
	public static final int ID_poker_m_s10 = 225;
	public static final int ID_poker_m_s11 = 226;
	public static final int ID_poker_m_s12 = 227;
	public static final int ID_poker_m_s13 = 228;
	/**
	 * The n digit run is placed between the m and s card blocks by the alphabetical order. Digit d
	 * maps to 229 + d, and ID_poker_n_c follows at 239.
	 */
	public static final int ID_poker_n_0 = 229;
	public static final int ID_poker_n_1 = 230;
	public static final int ID_poker_n_2 = 231;
	public static final int ID_poker_n_3 = 232;
	public static final int ID_poker_n_4 = 233;
	public static final int ID_poker_n_5 = 234;
	public static final int ID_poker_n_6 = 235;
	public static final int ID_poker_n_7 = 236;
	public static final int ID_poker_n_8 = 237;
	public static final int ID_poker_n_9 = 238;
	public static final int ID_poker_n_c = 239;
	/**
	 * The s block has no back entry and no bare c entry, so s_c01 takes 240, directly after
	 * ID_poker_n_c.
	 */
	public static final int ID_poker_s_c01 = 240;
	public static final int ID_poker_s_c02 = 241;
	public static final int ID_poker_s_c03 = 242;
	public static final int ID_poker_s_c04 = 243;
	public static final int ID_poker_s_c05 = 244;
	public static final int ID_poker_s_c06 = 245;
	public static final int ID_poker_s_c07 = 246;
	public static final int ID_poker_s_c08 = 247;
	public static final int ID_poker_s_c09 = 248;
	public static final int ID_poker_s_c10 = 249;
	public static final int ID_poker_s_c11 = 250;
	public static final int ID_poker_s_c12 = 251;
	public static final int ID_poker_s_c13 = 252;
	public static final int ID_poker_s_d01 = 253;
	public static final int ID_poker_s_d02 = 254;
	public static final int ID_poker_s_d03 = 255;
	public static final int ID_poker_s_d04 = 256;
	public static final int ID_poker_s_d05 = 257;
	public static final int ID_poker_s_d06 = 258;
	public static final int ID_poker_s_d07 = 259;
	public static final int ID_poker_s_d08 = 260;
	public static final int ID_poker_s_d09 = 261;
	public static final int ID_poker_s_d10 = 262;
	public static final int ID_poker_s_d11 = 263;
	public static final int ID_poker_s_d12 = 264;
	public static final int ID_poker_s_d13 = 265;
	public static final int ID_poker_s_h01 = 266;
	public static final int ID_poker_s_h02 = 267;
	public static final int ID_poker_s_h03 = 268;
	public static final int ID_poker_s_h04 = 269;
	public static final int ID_poker_s_h05 = 270;
	public static final int ID_poker_s_h06 = 271;
	public static final int ID_poker_s_h07 = 272;
	public static final int ID_poker_s_h08 = 273;
	public static final int ID_poker_s_h09 = 274;
	public static final int ID_poker_s_h10 = 275;
	public static final int ID_poker_s_h11 = 276;
	public static final int ID_poker_s_h12 = 277;
	public static final int ID_poker_s_h13 = 278;
	/**
	 * The jk pair of the s block takes 279 and 280, which pushes s_s01 to 281.
	 */
	public static final int ID_poker_s_jk0 = 279;
	public static final int ID_poker_s_jk1 = 280;
	public static final int ID_poker_s_s01 = 281;
	public static final int ID_poker_s_s02 = 282;
	public static final int ID_poker_s_s03 = 283;
	public static final int ID_poker_s_s04 = 284;
	public static final int ID_poker_s_s05 = 285;
	public static final int ID_poker_s_s06 = 286;
	public static final int ID_poker_s_s07 = 287;
	public static final int ID_poker_s_s08 = 288;
	public static final int ID_poker_s_s09 = 289;
	public static final int ID_poker_s_s10 = 290;
	public static final int ID_poker_s_s11 = 291;
	public static final int ID_poker_s_s12 = 292;
	public static final int ID_poker_s_s13 = 293;
	/**
	 * Four animation frames run from 294 to 297, so frame f maps to 294 + f. For example, frame 2
	 * gives 296.
	 */
	public static final int ID_pork_ani00 = 294;
	public static final int ID_pork_ani01 = 295;
	public static final int ID_pork_ani02 = 296;
	public static final int ID_pork_ani03 = 297;
	/**
	 * ID_power_00 comes before the g and r entries because digits sort before letters; the three
	 * take 298 to 300.
	 */
	public static final int ID_power_00 = 298;
	public static final int ID_power_g = 299;
	public static final int ID_power_r = 300;
	public static final int ID_pre_bg = 301;
	public static final int ID_pre_cz = 302;
	public static final int ID_pre_qb = 303;
	/**
	 * The background entry (304) comes first, followed by four text entries numbered 305 to 308.
	 */
	public static final int ID_settle_bg = 304;
	public static final int ID_settle_txt01 = 305;
	public static final int ID_settle_txt02 = 306;
	public static final int ID_settle_txt03 = 307;
	public static final int ID_settle_txt04 = 308;
	/**
	 * The number of lettered variants differs between tab_bt numbers. 03, 04, 07, 09 and 10 have
	 * a, b and c; 05, 06 and 11 have only a and b. So the a entries sit at irregular steps: 310,
	 * 313, 316, 318, 320.
	 */
	public static final int ID_tab_bg = 309;
	public static final int ID_tab_bt_03a = 310;
	public static final int ID_tab_bt_03b = 311;
	public static final int ID_tab_bt_03c = 312;
	public static final int ID_tab_bt_04a = 313;
	public static final int ID_tab_bt_04b = 314;
	public static final int ID_tab_bt_04c = 315;
	public static final int ID_tab_bt_05a = 316;
	public static final int ID_tab_bt_05b = 317;
	public static final int ID_tab_bt_06a = 318;
	public static final int ID_tab_bt_06b = 319;
	public static final int ID_tab_bt_07a = 320;
	public static final int ID_tab_bt_07b = 321;
	public static final int ID_tab_bt_07c = 322;
	public static final int ID_tab_bt_09a = 323;
	public static final int ID_tab_bt_09b = 324;
	public static final int ID_tab_bt_09c = 325;
	public static final int ID_tab_bt_10a = 326;
	public static final int ID_tab_bt_10b = 327;
	public static final int ID_tab_bt_10c = 328;
	public static final int ID_tab_bt_11a = 329;
	public static final int ID_tab_bt_11b = 330;
	/**
	 * ID_tab_head2_bg (331) comes before ID_tab_head_bg (332) because the character '2' sorts
	 * before '_' in ASCII.
	 */
	public static final int ID_tab_head2_bg = 331;
	public static final int ID_tab_head_bg = 332;
	public static final int ID_tab_head_bz = 333;
	public static final int ID_tab_head_dzp = 334;
	public static final int ID_tab_head_nm = 335;
	public static final int ID_tab_head_nnm = 336;
	public static final int ID_tab_head_tdz = 337;
	public static final int ID_tab_head_tg = 338;
	public static final int ID_tab_head_tnm = 339;
	public static final int ID_tab_head_ttg = 340;
	public static final int ID_tab_info_bg = 341;
	public static final int ID_tab_mas_bg = 342;
	/**
	 * The five pp entries run from 343 to 347, so entry n maps to 342 + n. The pp background
	 * follows at 348.
	 */
	public static final int ID_tab_pp_01 = 343;
	public static final int ID_tab_pp_02 = 344;
	public static final int ID_tab_pp_03 = 345;
	public static final int ID_tab_pp_04 = 346;
	public static final int ID_tab_pp_05 = 347;
	public static final int ID_tab_pp_bg = 348;
	/**
	 * The timing digits run from 349 to 358, so digit d maps to 349 + d. For example, 4 gives 353.
	 * The bg and txt entries follow at 359 and 360.
	 */
	public static final int ID_tab_timing_0 = 349;
	public static final int ID_tab_timing_1 = 350;
	public static final int ID_tab_timing_2 = 351;
	public static final int ID_tab_timing_3 = 352;
	public static final int ID_tab_timing_4 = 353;
	public static final int ID_tab_timing_5 = 354;
	public static final int ID_tab_timing_6 = 355;
	public static final int ID_tab_timing_7 = 356;
	public static final int ID_tab_timing_8 = 357;
	public static final int ID_tab_timing_9 = 358;
	public static final int ID_tab_timing_bg = 359;
	public static final int ID_tab_timing_txt = 360;
	/**
	 * ID_tab_timingr_bg (361) comes after ID_tab_timing_txt because '_' sorts before 'r' in ASCII.
	 */
	public static final int ID_tab_timingr_bg = 361;
	/**
	 * The task numbers are declared in alphabetical order, 1, 10, 11, 12, 13, 2 and so on, but the
	 * values follow the numbers themselves. So task n is always 361 + n for n from 1 to 13. For
	 * example, 10 gives 371.
	 */
	public static final int ID_task_1 = 362;
	public static final int ID_task_10 = 371;
	public static final int ID_task_11 = 372;
	public static final int ID_task_12 = 373;
	public static final int ID_task_13 = 374;
	/**
	 * ID_task_2 is declared after ID_task_13 but takes 363, right after ID_task_1.
	 */
	public static final int ID_task_2 = 363;
	public static final int ID_task_3 = 364;
	public static final int ID_task_4 = 365;
	public static final int ID_task_5 = 366;
	public static final int ID_task_6 = 367;
	public static final int ID_task_7 = 368;
	public static final int ID_task_8 = 369;
	public static final int ID_task_9 = 370;
	/**
	 * Numbering resumes at 375, one past ID_task_13 (374), not one past the value on the previous
	 * line (370).
	 */
	public static final int ID_task_bg = 375;
	public static final int ID_task_fj = 376;
	public static final int ID_task_ld = 377;
	public static final int ID_task_sde = 378;
	public static final int ID_task_sdy = 379;
	public static final int ID_task_small = 380;
	public static final int ID_task_ss = 381;
	public static final int ID_task_sz = 382;
	public static final int ID_task_sz_05 = 383;
	public static final int ID_task_w = 384;
	public static final int ID_task_yd = 385;
	public static final int ID_task_yz = 386;
	public static final int ID_task_zd = 387;
	/**
	 * Each txt name has its 1 and 2 entries on adjacent values, here 392 and 393. The ten entries
	 * cover 388 to 397.
	 */
	public static final int ID_txt_fj1 = 388;
	public static final int ID_txt_fj2 = 389;
	public static final int ID_txt_hj1 = 390;
	public static final int ID_txt_hj2 = 391;
	public static final int ID_txt_ld1 = 392;
	public static final int ID_txt_ld2 = 393;
	public static final int ID_txt_sz1 = 394;
	public static final int ID_txt_sz2 = 395;
	public static final int ID_txt_zd1 = 396;
	public static final int ID_txt_zd2 = 397;
	public static final int ID_username_bg = 398;
	/**
	 * The five wifi entries run from 399 to 403, so step n maps to 399 + n, the same layout as the
	 * net run.
	 */
	public static final int ID_wifi_00 = 399;
	public static final int ID_wifi_01 = 400;
	public static final int ID_wifi_02 = 401;
	public static final int ID_wifi_03 = 402;
	public static final int ID_wifi_04 = 403;
	/**
	 * The two winner entries take 404 and 405, which are the highest image IDs.
	 */
	public static final int ID_winner01 = 404;
	public static final int ID_winner02 = 405;
	/**
	 * The literal 406 is one more than the highest ID, 405, and equals the number of ID constants,
	 * since each value from 0 to 405 appears exactly once. It is written out by hand rather than
	 * derived, so adding an image means giving it 406 and raising this count to 407. A stale count
	 * would leave the new ID outside an array sized by it.
	 */
	public static final int IMAGE_COUNT = 406;
	
	/**
	 * The five names are kept in a fixed order, so an index from 0 to 4 picks one name. Nothing
	 * here links a file to any range of image IDs.
	 */
	public static final String[] BBM_FILES = {
		"bg.bbm",
		"button.bbm",
		"club.bbm",
		"diamond.bbm",
		"other.bbm"
	};
	/**
	 * This literal 5 matches BBM_FILES.length but is written out by hand, so adding or removing a
	 * name means changing this count as well.
	 */
	public static final int BBM_COUNT = 5;
}
