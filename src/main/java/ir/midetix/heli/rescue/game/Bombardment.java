/*
 * Drops a row of Bomb entities one after another. The constructor spaces the bombs across the
 * screen, and start() sets their horizontal direction and arms the sequence. Each frame,
 * onManagedUpdate releases the next bomb once enough time has passed, and reset() restores the
 * spacing and stops everything.
 */
package ir.midetix.heli.rescue.game;

import ir.midetix.heli.rescue.SceneManager;

import org.andengine.entity.Entity;

public class Bombardment extends Entity {
	float bombs_y = -100.0f;
	Bomb[] bombs ;
	boolean start_command = false;
	float time_between_bombs = 0.2f;
	float start_delay = 10.0f;
	int direction =1;
	int index = 0;
	float time = 0 ; 
  	
  	public Bombardment(int numBombs){
  		bombs = new Bomb[numBombs];
  		for (int i=0;i<numBombs;i++){
  			bombs[i] = new Bomb();
  			// Example: screen width 800 and 5 bombs give x 0, 140, 280, 420 and 560.
  			bombs[i].setPosition((SceneManager.mScreenWidth-100)/numBombs * i,bombs_y);
  			this.attachChild(bombs[i]);
  		}
  		
  	}
  	public void start(int direction)
  	{
  		for(int i=0;i<bombs.length;i++){
  			bombs[i].x_speed = direction * 5;
  		}
  		
  		// A negative direction mirrors the row across the screen: x 140 becomes 660.
  		if( direction < 0 )
  			for (int i=0;i<bombs.length;i++){
  				bombs[i].setX( SceneManager.mScreenWidth - bombs[i].getX() );
  			}
  		this.direction = direction;
  		start_command = true;
  	}
  	@Override
  	public void reset(){
  		for(int i=0;i<bombs.length;i++){
  			bombs[i].setPosition((SceneManager.mScreenWidth-100)/bombs.length * i,bombs_y);
  			bombs[i].setVisible(true);
  			bombs[i].start_command = false;
  			bombs[i].reset();
  		}
  		time = 0;
  		index = 0;
  		start_command = false;
  	}
  
  	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
  		if (!start_command)
  			super.onManagedUpdate(pSecondsElapsed);
  		else {
  			if (index==bombs.length)
  				super.onManagedUpdate(pSecondsElapsed);
  			else{
  				time+=pSecondsElapsed;
  				// Bomb k is released once elapsed time passes start_delay + k *
  				// time_between_bombs, so bomb 3 falls after 10.6 s. At most one bomb is released
  				// per frame.
  				if (time>index * time_between_bombs + start_delay){
  					bombs[index].start_command =true;
  					index++;
  				}	
  				super.onManagedUpdate(pSecondsElapsed);	
  			}
  		}
  	}
  
}
