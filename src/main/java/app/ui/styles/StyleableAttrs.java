/*
 * Holds fixed tables of int ids plus int position constants: each array is a group of ids in
 * strictly ascending order with no id repeated inside it, and the constants at the end are
 * zero-based positions meant to be read against one of those arrays. Nothing here reads or writes
 * either kind of member, so all behaviour lives in code that takes an array and an index together
 * and pairs them itself. The same id often appears in several groups, and some groups are equal
 * element for element, yet each group is its own array object.
 */
package app.ui.styles;

/**
 * Declared abstract with only static members, so it is never instantiated directly and every table
 * is reached as StyleableAttrs.name from the using code.
 */
public abstract class StyleableAttrs {

	/**
	 * Twenty-nine ids, so valid positions are 0 through 28, and position 28 holds 2130969615, the
	 * largest. Because positions carry the meaning, inserting an id in the middle shifts every
	 * later entry up by one and silently changes what any existing index constant reads. final
	 * fixes only the reference: elements stay writable, and a write is seen by every reader of
	 * this shared array.
	 */
	public static final int[] attributeIdsGroupA = {
		2130968647, 2130968654, 2130968655, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822,
		2130968823, 2130968890, 2130968912, 2130968913, 2130968943, 2130969052, 2130969058, 2130969064,
		2130969065, 2130969068, 2130969081, 2130969096, 2130969204, 2130969354, 2130969389, 2130969406,
		2130969407, 2130969512, 2130969515, 2130969605, 2130969615
	};

	/**
	 * One-element group, so 0 is the only valid position and any larger index throws
	 * ArrayIndexOutOfBoundsException on access; 16842931 is also element 0 of attributeIdsGroupX0
	 * and attributeIdsGroupI1.
	 */
	public static final int[] attributeIdsGroupB = {
		16842931
	};

	/**
	 * Single id that is also element 0 of attributeIdsGroupUpperV and element 3 of
	 * attributeIdsGroupL5, showing that one id can sit at different positions in different groups.
	 */
	public static final int[] attributeIdsGroupC = {
		16843071
	};

	/**
	 * A real zero-length array rather than null: length reads 0, a loop over it runs no times, and
	 * every index access throws.
	 */
	public static final int[] emptyAttributeIds = {};

	/**
	 * Shares its first two ids with attributeIdsGroupA at the same positions 0 and 1; from
	 * position 2 on the contents differ, so a position valid for one group does not name the same
	 * id in the other.
	 */
	public static final int[] attributeIdsGroupE = { 
		2130968647, 2130968654, 2130968771, 2130969052, 2130969515, 2130969615
	};
	
	public static final int[] attributeIdsGroupF = { 
		2130968971, 2130969082
	};
	
	/**
	 * In groups that mix both size ranges of ids, the ascending order puts the smaller ids first,
	 * here 16842994 at position 0 ahead of the seven larger ones.
	 */
	public static final int[] attributeIdsGroupG = { 
		16842994, 2130968700, 2130968701, 2130969192, 2130969193, 2130969350, 2130969472, 2130969474
	};

	/**
	 * Holds exactly the same six ids in the same order as attributeIdsGroupB4, but as a separate
	 * object, so == between the two is false while Arrays.equals is true.
	 */
	public static final int[] attributeIdsGroupH = { 
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static final int[] attributeIdsGroupI = { 
		16842960, 16843161
	};

	public static final int[] attributeIdsGroupJ = { 
		16843161, 16843849, 16843850, 16843851
	};

	/**
	 * 2130968943 recurs here and in several other groups (A, T, U, Z0, D1, O1, X2, R3), each time
	 * at its own position within that group.
	 */
	public static final int[] attributeIdsGroupK = { 
		16842964, 16843919, 16844096, 2130968943, 2130968972, 2130969184, 2130969185, 2130969502
	};
	
	public static final int[] attributeIdsGroupL = { 
		2130969496, 2130969497, 2130969499, 2130969500
	};

	public static final int[] attributeIdsGroupM = { 
		2130969182, 2130969183
	};

	public static final int[] attributeIdsGroupN = { 
		16843033, 2130969487, 2130969603, 2130969604
	};
	
	public static final int[] attributeIdsGroupO = { 
		16843074, 2130969600, 2130969601, 2130969602
	};

	public static final int[] attributeIdsGroupP = { 
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	
	/**
	 * Twenty-two ids, positions 0 through 21; 16842804 at position 0 is also the first id of
	 * attributeIdsGroupP, attributeIdsGroupUpperW, attributeIdsGroupQ2, attributeIdsGroupG5 and
	 * attributeIdsGroupL5.
	 */
	public static final int[] attributeIdsGroupQ = { 
		16842804, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968926, 2130968927,
		2130968928, 2130968929, 2130968931, 2130968932, 2130968933, 2130968934, 2130968946, 2130969014,
		2130969024, 2130969033, 2130969119, 2130969186, 2130969558, 2130969586
	};
	
	/**
	 * The largest group, 127 ids at positions 0 through 126. Besides attributeIdsGroupX4 with its
	 * 62 ids, it is the only group long enough for the largest constants below, such as 61.
	 */
	public static final int[] attributeIdsGroupR = { 
		16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
		2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591,
		2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
		2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
		2130968608, 2130968609, 2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968634,
		2130968676, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968703, 2130968704,
		2130968720, 2130968727, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782,
		2130968783, 2130968790, 2130968791, 2130968798, 2130968831, 2130968903, 2130968908, 2130968909,
		2130968914, 2130968916, 2130968936, 2130968937, 2130968939, 2130968940, 2130968942, 2130969064,
		2130969080, 2130969188, 2130969189, 2130969190, 2130969191, 2130969194, 2130969195, 2130969196,
		2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969371, 2130969372,
		2130969373, 2130969388, 2130969390, 2130969412, 2130969414, 2130969415, 2130969416, 2130969431,
		2130969434, 2130969436, 2130969437, 2130969484, 2130969485, 2130969527, 2130969569, 2130969571,
		2130969572, 2130969573, 2130969575, 2130969576, 2130969577, 2130969578, 2130969581, 2130969582,
		2130969617, 2130969618, 2130969619, 2130969620, 2130969639, 2130969644, 2130969645, 2130969646,
		2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653
	};
	
	public static final int[] attributeIdsGroupS = { 
		2130968648, 2130968658, 2130968660, 2130969066, 2130969247, 2130969359, 2130969638
	};
	
	/**
	 * Eleven ids; the last three, at positions 8 to 10, are exactly the contents of
	 * attributeIdsGroupG1, so position 8 here and position 0 there both read 2130969365.
	 */
	public static final int[] attributeIdsGroupT = { 
		2130968656, 2130968943, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130969059,
		2130969365, 2130969367, 2130969368
	};
	
	/**
	 * Starts with the same two ids as attributeIdsGroupT, then diverges at position 2.
	 */
	public static final int[] attributeIdsGroupU = { 
		2130968656, 2130968943, 2130969088, 2130969091, 2130969093, 2130969094, 2130969097, 2130969109,
		2130969110, 2130969111, 2130969118, 2130969282
	};
	
	public static final int[] attributeIdsGroupUpperH = { 
		16843840, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672,
		2130968673, 2130968674, 2130969046, 2130969440, 2130969443
	};
	
	public static final int[] attributeIdsGroupUpperU = { 
		2130968625
	};
	
	public static final int[] attributeIdsGroupUpperV = { 
		16843071, 16843072, 2130968707, 2130968708, 2130968709, 2130968711, 2130968712, 2130968713,
		2130968824, 2130968825, 2130968826, 2130968827, 2130968828
	};
	
	/**
	 * Forty-one ids, so 40 is the last valid position; its last six ids are all above 2130969400.
	 */
	public static final int[] attributeIdsGroupUpperW = { 
		16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968723, 2130968724, 2130968725,
		2130968726, 2130968728, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734, 2130968735,
		2130968736, 2130968737, 2130968738, 2130968743, 2130968744, 2130968745, 2130968747, 2130968764,
		2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968959, 2130969057,
		2130969069, 2130969074, 2130969419, 2130969440, 2130969443, 2130969469, 2130969583, 2130969587
	};

	public static final int[] attributeIdsGroupK0 = { 
		2130968722, 2130968739, 2130968740, 2130968741, 2130969439, 2130969475, 2130969477
	};

	/**
	 * Seventeen ids; positions 3 to 9 are the consecutive run 2130968973 through 2130968979.
	 */
	public static final int[] attributeIdsGroupS0 = { 
		2130968774, 2130968775, 2130968829, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977,
		2130968978, 2130968979, 2130969250, 2130969426, 2130969428, 2130969503, 2130969605, 2130969606,
		2130969616
	};

	public static final int[] attributeIdsGroupT0 = { 
		2130969127, 2130969128
	};

	public static final int[] attributeIdsGroupU0 = { 
		16843173, 16843551, 16844359, 2130968626, 2130969115
	};

	public static final int[] attributeIdsGroupV0 = { 
		16843015, 2130968698, 2130968705, 2130968706
	};

	public static final int[] attributeIdsGroupW0 = { 
		2130969114, 2130969501
	};

	public static final int[] attributeIdsGroupX0 = { 
		16842931, 2130969124, 2130969125, 2130969126, 2130969170, 2130969179, 2130969180
	};

	public static final int[] attributeIdsGroupY0 = { 
		2130968632, 2130968633, 2130968661, 2130968776, 2130968930, 2130969045, 2130969483, 2130969590
	};

	public static final int[] attributeIdsGroupZ0 = { 
		2130968943, 2130968980, 2130969057, 2130969469, 2130969473
	};

	public static final int[] attributeIdsGroupA1 = { 
		2130968664, 2130968665
	};

	/**
	 * Thirty-seven ids; positions 6 through 27 hold the consecutive run 2130968987 through
	 * 2130969008, so the id at position i in that stretch is 2130968981 + i, for example position
	 * 6 gives 2130968987.
	 */
	public static final int[] attributeIdsGroupD1 = { 
		16842766, 2130968656, 2130968657, 2130968675, 2130968943, 2130968959, 2130968987, 2130968988,
		2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996,
		2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004,
		2130969005, 2130969006, 2130969007, 2130969008, 2130969057, 2130969067, 2130969249, 2130969405,
		2130969419, 2130969440, 2130969443, 2130969469, 2130969634
	};

	public static final int[] attributeIdsGroupT1 = { 
		2130968664
	};
	
	public static final int[] attributeIdsGroupV1 = { 
		2130969105, 2130969187
	};
	
	public static final int[] attributeIdsGroupY1 = { 
		2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031
	};
	
	public static final int[] attributeIdsGroupZ1 = { 
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969023, 2130969032, 2130969033, 2130969034,
		2130969631
	};
	
	public static final int[] attributeIdsGroupUpperA1 = { 
		16843017, 16843264, 2130969035
	};
	
	/**
	 * Twelve ids of the smaller range only; the last four, at positions 8 to 11, are consecutive
	 * from 16844048.
	 */
	public static final int[] attributeIdsGroupE1 = { 
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
		16844049, 16844050, 16844051
	};
	
	public static final int[] attributeIdsGroupF1 = { 
		16843173, 16844052
	};
	
	public static final int[] attributeIdsGroupG1 = { 
		2130969365, 2130969367, 2130969368
	};
	
	public static final int[] attributeIdsGroupH1 = { 
		16842927, 16842948, 16843046, 16843047, 16843048, 2130968913, 2130968915, 2130969281, 2130969468
	};
	
	public static final int[] attributeIdsGroupI1 = { 
		16842931, 16842996, 16842997, 16843137
	};
	
	public static final int[] attributeIdsGroupJ1 = { 
		16843436, 16843437
	};
	
	public static final int[] attributeIdsGroupK1 = { 
		2130968649, 2130968650, 2130968651, 2130968652
	};
	
	public static final int[] attributeIdsGroupL1 = { 
		2130969225, 2130969226, 2130969227, 2130969228, 2130969229
	};
	
	public static final int[] attributeIdsGroupM1 = { 
		16843296
	};
	
	public static final int[] attributeIdsGroupO1 = { 
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657, 2130968838,
		2130968943, 2130969068, 2130969070, 2130969071, 2130969072, 2130969075, 2130969076, 2130969419,
		2130969440, 2130969443, 2130969505, 2130969506
	};
	
	public static final int[] attributeIdsGroupI2 = { 
		2130968721, 2130969439, 2130969477
	};
	
	public static final int[] attributeIdsGroupJ2 = { 
		16843277, 2130968894, 2130968895, 2130968896, 2130968897, 2130969413, 2130969654, 2130969655,
		2130969656
	};
	
	/**
	 * Positions 0 to 3 repeat 16843191 through 16843194, which sit at positions 1 to 4 of
	 * attributeIdsGroupO1, so the same id needs a different index in each group.
	 */
	public static final int[] attributeIdsGroupS2 = { 
		16843191, 16843192, 16843193, 16843194, 2130969089, 2130969098, 2130969099, 2130969106,
		2130969107, 2130969111
	};

	public static final int[] attributeIdsGroupD2 = { 
		16843237, 2130968710, 2130968723, 2130968725, 2130969419, 2130969440, 2130969443, 2130969498,
		2130969505, 2130969506
	};

	/**
	 * Equal element for element to attributeIdsGroupH2 but a distinct object; its last id
	 * 2130969635 is also the only entry of attributeIdsGroupE4 and attributeIdsGroupV3's neighbour
	 * range.
	 */
	public static final int[] attributeIdsGroupE2 = { 
		2130968705, 2130969635
	};

	public static final int[] attributeIdsGroupH2 = { 
		2130968705, 2130969635
	};

	public static final int[] attributeIdsGroupK2 = { 
		2130969440, 2130969443
	};

	public static final int[] attributeIdsGroupN2 = { 
		16844159, 2130969186
	};

	/**
	 * The ids of attributeIdsGroupN2 with 16842804 added in front, so every id there moves up one
	 * position here: 16844159 is position 0 in N2 and position 1 in this group.
	 */
	public static final int[] attributeIdsGroupQ2 = { 
		16842804, 16844159, 2130969186
	};

	public static final int[] attributeIdsGroupU2 = { 
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};

	/**
	 * Twenty-three ids, positions 0 through 22; positions 0 to 12 are all from the smaller range,
	 * positions 13 onward from the larger one.
	 */
	public static final int[] attributeIdsGroupV2 = { 
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968627, 2130968817,
		2130969075, 2130969076, 2130969360, 2130969467, 2130969622
	};

	public static final int[] attributeIdsGroupW2 = { 
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969404, 2130969510
	};

	public static final int[] attributeIdsGroupX2 = { 
		16842964, 16842973, 16843039, 2130968943, 2130969051, 2130969088, 2130969090, 2130969092,
		2130969093, 2130969094, 2130969095, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102,
		2130969103, 2130969104, 2130969108, 2130969111, 2130969282
	};
	
	public static final int[] attributeIdsGroupT3 = { 
		16843126, 16843465, 2130969363
	};
	
	public static final int[] attributeIdsGroupU3 = { 
		2130969495
	};
	
	public static final int[] attributeIdsGroupV3 = { 
		2130969637
	};
	
	public static final int[] attributeIdsGroupW3 = { 
		2130969364, 2130969370
	};
	
	public static final int[] attributeIdsGroupX3 = { 
		16842948, 16842987, 16842993, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013,
		2130969122, 2130969418, 2130969482, 2130969488
	};
	
	public static final int[] attributeIdsGroupY3 = { 
		2130969084
	};
	
	public static final int[] attributeIdsGroupUpperA3 = { 
		2130968671
	};
	
	public static final int[] attributeIdsGroupC3 = { 
		16842970, 16843039, 16843296, 16843364, 2130968764, 2130968813, 2130968899, 2130969047,
		2130969077, 2130969121, 2130969409, 2130969410, 2130969429, 2130969430, 2130969511, 2130969519,
		2130969642
	};
	
	/**
	 * Ten ids in two consecutive runs with a gap: positions 0 to 4 hold 2130968833 to 2130968837,
	 * and position 5 jumps to 2130968840, so the id cannot be computed from the position across
	 * the gap.
	 */
	public static final int[] attributeIdsGroupD3 = { 
		2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968840, 2130968841, 2130968842,
		2130968843, 2130968844
	};
	
	public static final int[] attributeIdsGroupO3 = { 
		2130969440, 2130969443, 2130969505, 2130969506
	};
	
	public static final int[] attributeIdsGroupP3 = { 
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969049, 2130969050, 2130969116, 2130969117,
		2130969591, 2130969592, 2130969593, 2130969597, 2130969598, 2130969599, 2130969624, 2130969625,
		2130969626, 2130969627
	};
	
	public static final int[] attributeIdsGroupQ3 = { 
		2130969479, 2130969480, 2130969481
	};
	
	public static final int[] attributeIdsGroupR3 = { 
		16843039, 2130968611, 2130968628, 2130968653, 2130968656, 2130968657, 2130968943, 2130969245
	};
	
	public static final int[] attributeIdsGroupA4 = { 
		16842930, 16843126, 16843131, 16843362, 2130969389
	};
	
	public static final int[] attributeIdsGroupB4 = { 
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	
	public static final int[] attributeIdsGroupC4 = { 
		16843161
	};
	
	public static final int[] attributeIdsGroupD4 = { 
		16843044, 16843045, 16843074, 2130969471, 2130969486, 2130969523, 2130969524, 2130969528,
		2130969594, 2130969595, 2130969596, 2130969623, 2130969628, 2130969629
	};
	
	public static final int[] attributeIdsGroupE4 = { 
		2130969635
	};
	
	public static final int[] attributeIdsGroupF4 = { 
		16842754, 16842994, 16843087
	};
	
	/**
	 * Twenty-five ids that are consecutive except for one gap: for positions 0 to 21 the id is
	 * 2130969531 + position, while position 22 holds 2130969554 rather than 2130969553, so from
	 * there on the id is 2130969532 + position.
	 */
	public static final int[] attributeIdsGroupG4 = { 
		2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538,
		2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546,
		2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969554, 2130969555,
		2130969556
	};
	
	/**
	 * Sixteen ids, positions 0 through 15; the last four also appear in attributeIdsGroupQ.
	 */
	public static final int[] attributeIdsGroupH4 = { 
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		16843108, 16843692, 16844165, 2130969024, 2130969033, 2130969558, 2130969586
	};
	
	public static final int[] attributeIdsGroupV4 = { 
		2130969584
	};
	
	/**
	 * Sixty-two ids, so the valid positions run 0 through 61. It is one of only two groups, with
	 * attributeIdsGroupR, that can take the largest position constants such as 61.
	 */
	public static final int[] attributeIdsGroupX4 = { 
		16842766, 16842906, 16843088, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685,
		2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968845, 2130968846,
		2130968847, 2130968848, 2130968849, 2130968850, 2130968951, 2130968952, 2130968953, 2130968954,
		2130968955, 2130968956, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968,
		2130968969, 2130969053, 2130969054, 2130969055, 2130969056, 2130969060, 2130969061, 2130969062,
		2130969063, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969380, 2130969381,
		2130969382, 2130969401, 2130969402, 2130969403, 2130969440, 2130969443, 2130969490, 2130969491,
		2130969492, 2130969493, 2130969494, 2130969516, 2130969517, 2130969518
	};

	public static final int[] attributeIdsGroupG5 = { 
		16842804, 2130968957, 2130968958
	};
	
	/**
	 * Thirty ids, positions 0 through 29; the last eight ids, at positions 22 to 29, are
	 * consecutive from 2130969607 except that 2130969606 is absent.
	 */
	public static final int[] attributeIdsGroupK5 = { 
		16842927, 16843072, 2130968699, 2130968772, 2130968773, 2130968818, 2130968819, 2130968820,
		2130968821, 2130968822, 2130968823, 2130969204, 2130969205, 2130969246, 2130969282, 2130969352,
		2130969353, 2130969389, 2130969512, 2130969513, 2130969514, 2130969605, 2130969607, 2130969608,
		2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614
	};
	
	public static final int[] attributeIdsGroupL5 = { 
		16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968656
	};
	
	public static final int[] attributeIdsGroupM5 = { 
		16842752, 16842970, 2130969366, 2130969369, 2130969588
	};
	
	public static final int[] attributeIdsGroupN5 = { 
		16842964, 2130968656, 2130968657
	};
	
	public static final int[] attributeIdsGroupO5 = { 
		16842948
	};
	
	/**
	 * Three smaller-range ids; 16842960 at position 0 also leads attributeIdsGroupI and appears at
	 * position 1 of attributeIdsGroupU2.
	 */
	public static final int[] attributeIdsGroupP5 = { 
		16842960, 16842994, 16842995
	};

	/**
	 * Position constants for the arrays above, all in 0 through 61. Names do not follow value
	 * order: attrIndexL0 is 0 while attrIndexA0 is 30, and 37 is skipped between attrIndexG0 = 36
	 * and attrIndexH0 = 38, so read each value rather than infer it from a neighbour. Many names
	 * share a value such as 0, because each counts within its own group. As static final ints with
	 * constant initialisers, they are inlined into the classes that read them at compile time, so
	 * a change here takes effect only after those classes are recompiled.
	 */
	public static final int
	attrIndexA0 = 30, attrIndexB0 = 31, attrIndexC0 = 32, attrIndexD0 = 33, attrIndexE0 = 34, attrIndexF0 = 35, attrIndexG0 = 36, attrIndexH0 = 38,
	attrIndexI0 = 39, attrIndexJ0 = 40, attrIndexL0 = 0, attrIndexM0 = 1, attrIndexN0 = 2, attrIndexO0 = 3, attrIndexP0 = 4,
	attrIndexQ0 = 5, attrIndexR0 = 6,

	attrIndexB1 = 0, attrIndexC1 = 1, attrIndexD1 = 2, attrIndexN1 = 0, attrIndexP1 = 0,
	attrIndexQ1 = 1, attrIndexR1 = 2, attrIndexS1 = 3, attrIndexT1 = 4, attrIndexU1 = 5, attrIndexV1 = 6, attrIndexW1 = 7, attrIndexX1 = 8,
	attrIndexY1 = 9, attrIndexZ1 = 10,

	attrIndexA2 = 7, attrIndexB2 = 8, attrIndexC2 = 9, attrIndexF2 = 0, attrIndexG2 = 1,
	attrIndexI2 = 0, attrIndexJ2 = 1, attrIndexL2 = 0, attrIndexM2 = 1, attrIndexO2 = 0, attrIndexP2 = 1,
	attrIndexR2 = 0, attrIndexS2 = 1, attrIndexT2 = 2, attrIndexY2 = 0, attrIndexZ2 = 1,

	attrIndexB3 = 0, attrIndexE3 = 0, attrIndexF3 = 1, attrIndexG3 = 2, attrIndexH3 = 3,
	attrIndexI3 = 4, attrIndexJ3 = 5, attrIndexK3 = 6, attrIndexL3 = 7, attrIndexM3 = 8, attrIndexN3 = 9,
	attrIndexS3 = 0, attrIndexT3 = 1, attrIndexU3 = 2, attrIndexV3 = 3, attrIndexW3 = 4, attrIndexX3 = 5,
	attrIndexY3 = 6, attrIndexZ3 = 7,

	attrIndexA4 = 2, attrIndexB4 = 3, attrIndexC4 = 4, attrIndexD4 = 5, attrIndexE4 = 6, attrIndexF4 = 7, attrIndexG4 = 8, attrIndexH4 = 9,
	attrIndexI4 = 10, attrIndexJ4 = 11, attrIndexK4 = 12, attrIndexL4 = 13, attrIndexM4 = 14, attrIndexN4 = 15, attrIndexO4 = 16, attrIndexP4 = 17,
	attrIndexQ4 = 18, attrIndexR4 = 19, attrIndexS4 = 20, attrIndexT4 = 21, attrIndexU4 = 22, attrIndexV4 = 23, attrIndexW4 = 24, attrIndexX4 = 25,
	attrIndexY4 = 26, attrIndexZ4 = 27,

	attrIndexA5 = 56, attrIndexB5 = 57, attrIndexC5 = 58, attrIndexD5 = 59, attrIndexE5 = 60, attrIndexF5 = 61, attrIndexH5 = 0,
	attrIndexI5 = 1, attrIndexJ5 = 2;

	/**
	 * Values run 0 through 55 with gaps where a run is broken: attrIndexLowerQ1 = 32 is followed
	 * by attrIndexLowerR1 = 35, and attrIndexLowerX5 = 51 by attrIndexLowerY5 = 54. Nothing in the
	 * code ties a constant to an array, so the caller must pair each one with a group of matching
	 * length, or the array access throws ArrayIndexOutOfBoundsException.
	 */
	public static final int
	attrIndexLowerA0 = 4, attrIndexLowerB0 = 5, attrIndexLowerC0 = 6, attrIndexLowerD0 = 7, attrIndexLowerE0 = 8, attrIndexLowerF0 = 9, attrIndexLowerG0 = 10, attrIndexLowerH0 = 11,
	attrIndexLowerI0 = 12, attrIndexLowerJ0 = 13, attrIndexLowerK0 = 14, attrIndexLowerL0 = 15, attrIndexLowerM0 = 16, attrIndexLowerN0 = 17, attrIndexLowerO0 = 18,
	attrIndexLowerP0 = 19, attrIndexLowerQ0 = 20, attrIndexLowerR0 = 21, attrIndexLowerS0 = 22, attrIndexLowerT0 = 23, attrIndexLowerU0 = 24, attrIndexLowerV0 = 25,
	attrIndexLowerW0 = 26, attrIndexLowerX0 = 27,	attrIndexLowerY0 = 28, attrIndexLowerZ0 = 29,

	attrIndexLowerB1 = 0,	attrIndexLowerC1 = 1, attrIndexLowerE1 = 0, attrIndexLowerF1 = 1, attrIndexLowerG1 = 2,
	attrIndexLowerH1 = 3, attrIndexLowerI1 = 4, attrIndexLowerJ1 = 5, attrIndexLowerK1 = 6, attrIndexLowerL1 = 7, attrIndexLowerM1 = 28, attrIndexLowerN1 = 29, attrIndexLowerO1 = 30,
	attrIndexLowerP1 = 31, attrIndexLowerQ1 = 32, attrIndexLowerR1 = 35, attrIndexLowerS1 = 36, attrIndexLowerU1 = 0,
	attrIndexLowerW1 = 0, attrIndexLowerX1 = 1,

	attrIndexLowerA2 = 11, attrIndexLowerB2 = 12, attrIndexLowerC2 = 13, attrIndexLowerD2 = 14, attrIndexLowerE2 = 15, attrIndexLowerF2 = 16, attrIndexLowerG2 = 19,
	attrIndexLowerH2 = 20, attrIndexLowerK2 = 1, attrIndexLowerL2 = 2, attrIndexLowerM2 = 3, attrIndexLowerN2 = 4,
	attrIndexLowerO2 = 5, attrIndexLowerP2 = 6, attrIndexLowerQ2 = 7, attrIndexLowerR2 = 8, attrIndexLowerT2 = 0, attrIndexLowerU2 = 1,
	attrIndexLowerV2 = 2, attrIndexLowerW2 = 3, attrIndexLowerX2 = 4, attrIndexLowerY2 = 5, attrIndexLowerZ2 = 6,

	attrIndexLowerA3 = 2, attrIndexLowerB3 = 3, attrIndexLowerC3 = 4, attrIndexLowerD3 = 5, attrIndexLowerE3 = 6, attrIndexLowerF3 = 7, attrIndexLowerG3 = 8,
	attrIndexLowerH3 = 9, attrIndexLowerI3 = 10, attrIndexLowerJ3 = 11, attrIndexLowerK3 = 12, attrIndexLowerL3 = 13, attrIndexLowerM3 = 14, attrIndexLowerN3 = 15,
	attrIndexLowerO3 = 16, attrIndexLowerP3 = 17, attrIndexLowerQ3 = 18, attrIndexLowerR3 = 19, attrIndexLowerS3 = 20, attrIndexLowerZ3 = 0,
	
	attrIndexLowerI4 = 0, attrIndexLowerJ4 = 1, attrIndexLowerK4 = 2, attrIndexLowerL4 = 3, attrIndexLowerM4 = 4, attrIndexLowerN4 = 5,
	attrIndexLowerO4 = 6, attrIndexLowerP4 = 7, attrIndexLowerQ4 = 8, attrIndexLowerR4 = 9, attrIndexLowerS4 = 10, attrIndexLowerT4 = 12, attrIndexLowerU4 = 14,
	attrIndexLowerW4 = 0, attrIndexLowerY4 = 0, attrIndexLowerZ4 = 1,
	
	attrIndexLowerA5 = 28, attrIndexLowerB5 = 29, attrIndexLowerC5 = 30, attrIndexLowerD5 = 31, attrIndexLowerE5 = 32, attrIndexLowerF5 = 33, attrIndexLowerG5 = 34, attrIndexLowerH5 = 35,
	attrIndexLowerI5 = 36, attrIndexLowerJ5 = 37, attrIndexLowerK5 = 38, attrIndexLowerL5 = 39, attrIndexLowerM5 = 40, attrIndexLowerN5 = 41, attrIndexLowerO5 = 42,
	attrIndexLowerP5 = 43, attrIndexLowerQ5 = 44, attrIndexLowerR5 = 45, attrIndexLowerS5 = 46, attrIndexLowerT5 = 47, attrIndexLowerU5 = 48, attrIndexLowerV5 = 49,
	attrIndexLowerW5 = 50, attrIndexLowerX5 = 51, attrIndexLowerY5 = 54, attrIndexLowerZ5 = 55;

	/**
	 * A gap-free run 0 through 4, usable only with a group of at least five ids.
	 */
	public static final int
	attrIndexV = 0, attrIndexW = 1, attrIndexXLower = 2, attrIndexYLower = 3, attrIndexZLower = 4;
	
	/**
	 * Three runs in one declaration: 5 through 11, a fresh run 0 through 11, and then 0, 2, 3 with
	 * 1 skipped. attrIndexA and attrIndexN both equal 5, so two names can read the same position.
	 */
	public static final int
	attrIndexA = 5, attrIndexB = 6, attrIndexC = 7, attrIndexD = 8, attrIndexE = 9, attrIndexF = 10, attrIndexG = 11,
	attrIndexI = 0, attrIndexJ = 1, attrIndexK = 2, attrIndexL = 3, attrIndexM = 4, attrIndexN = 5, attrIndexO = 6,
	attrIndexP = 7, attrIndexQ = 8, attrIndexR = 9, attrIndexS = 10, attrIndexT = 11,
	attrIndexX = 0, attrIndexY = 2, attrIndexZ = 3;
}
