/*
 * Holds a team's display name and running score; the one-argument constructor leaves the score at
 * Java's default of zero, and addScore adds a delta.
 */
package net.cyviro.artspon.mimicando.Game.TG;

public class Team {
	private String name;
	private int score;

	// Constructors
	public Team(String n){
		name = n;
	}

	public Team(String n, int scr){
		name = n;
		score = scr;
	}

	public void addScore(int add){
		score += add;
	}

	// Getters
	public String getName(){
		return name;
	}

	public int getScore() {
		return score;
	}

	//Setters
	public void setName(String n){
		name = n;
	}

	public void setScore(int scr) { score = scr; }
}
