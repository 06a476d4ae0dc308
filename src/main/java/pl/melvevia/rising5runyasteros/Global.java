/*
 * Static state shared across the activities: display size for layout scaling, the rune reading and
 * its sorted models, the accumulated results, and the start time of a run.
 */
package pl.melvevia.rising5runyasteros;

import java.util.ArrayList;

import pl.melvevia.rising5runyasteros.model.RuneModel;

public class Global {

	public static boolean isPlayAltar01 = false;
	public static boolean isPlayAltar02 = false;
	public static boolean isPlayAltar03 = false;
	public static boolean isPlayAltar04 = false;

	public static int northRune = 0;
	public static int westRune = 0;
	public static int eastRune = 0;
	public static int southRune = 0;

	public static boolean isPaging = true;

	/**
	 * Replaced with a new list when the camera screen opens and again when a reading is accepted.
	 * resultList keeps the earlier list objects.
	 */
	public static ArrayList<RuneModel> runeModelList;
	public static int[] runeSign;
	public static boolean[] runeSignCheck;

	public static ArrayList<Object> resultList;

	public static int displayWidth;
	public static int displayHeight;
	public static float displayDensity;

	public static long startTime;
	public static long endTime;

}
