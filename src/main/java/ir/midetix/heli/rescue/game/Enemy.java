/*
 * Holds a Tank and a MissleLauncher reference, with an EnemyType tag.
 */
package ir.midetix.heli.rescue.game;

public class Enemy {	
	public Tank mTank;
	public MissleLauncher mMissleLauncher;
	public EnemyType enemy_type;
	
	public Enemy(){
		
	}
	
	public enum EnemyType{
		TANK, ML;	
	}
}
