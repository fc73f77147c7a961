/*
 * Lists the eight grid directions and gives each one a degree value that runs clockwise from east,
 * with SOUTH at 90 and NORTH at 270. fromAngle maps an angle in radians to the nearest direction,
 * using 45° sectors centered on each one. In fromAngle positive angles fall to the north side,
 * while in the stored degrees north is 270. The predicates group the directions by their vertical
 * or horizontal part.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

public enum Direction
{
	/**
	 * The degree values follow screen coordinates, where y grows downward, so SOUTH_EAST is 45 and
	 * NORTH_EAST is 315.
	 */
	EAST(0), NORTH_EAST(315), NORTH(270), NORTH_WEST(225), WEST(180), SOUTH_WEST(135), SOUTH(90), SOUTH_EAST(45);

	private float degrees;

	Direction(float degrees)
	{
		this.degrees = degrees;
	}

	// angle in radians; sector bounds are odd multiples of roughly PI/8
	public static Direction fromAngle(float angle)
	{
		// 0.392699 is π/8 (22.5°). Angles within ±22.5° of zero count as EAST; for example, 0.5
		// rad (about 28.6°) goes on to NORTH_EAST.
		if ((angle <= 0.392699f) && (angle >= -0.392699f))
			return EAST;

		double radians = angle;

		// North
		if (radians > 0.392699f && radians < 1.178097f)
			return NORTH_EAST;

		if (radians >= 1.178097f && radians <= 1.963495f)
			return NORTH;

		if (radians > 1.963495f && radians < 2.748893f)
			return NORTH_WEST;

		// WEST covers both ends of the range around ±π, so 3.0 and -3.0 both map to WEST.
		if ((radians >= 2.748893f) || (radians <= -2.748893f))
			return WEST;

		// South
		if (radians < -1.963495f && radians > -2.748893f)
			return SOUTH_WEST;

		if ((radians <= -1.178097f) && (radians >= -1.963495f))
			return SOUTH;

		// Only the sector from about -1.178 to -0.393 is left at this point. NaN fails every
		// comparison above, so it also ends here.
		return SOUTH_EAST;
	}

	public float getDegrees()
	{
		return degrees;
	}


	public boolean isDiagonal()
	{
		return (this == NORTH_EAST || this == SOUTH_EAST || this == NORTH_WEST || this == SOUTH_WEST);
	}


	public boolean isSouth()
	{
		return (this == SOUTH || this == SOUTH_WEST || this == SOUTH_EAST);
	}


	public boolean isWest()
	{
		return (this == WEST || this == NORTH_WEST || this == SOUTH_WEST);
	}


	public boolean isEast()
	{
		return (this == EAST || this == NORTH_EAST || this == SOUTH_EAST);
	}


	public boolean isNorth()
	{
		return (this == NORTH || this == NORTH_WEST || this == NORTH_EAST);
	}
}
