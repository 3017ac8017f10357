/*
 * Builds the current level's hostages as children of one container and scrolls that container
 * horizontally while there is horizontal movement. Each list index becomes a hostage's id.
 * Hostages already saved as evacuated in UserData are counted in GameManager instead of being
 * attached.
 */
package ir.midetix.heli.rescue.game;

import ir.midetix.heli.rescue.GameManager;
import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.SceneManager;
import ir.midetix.heli.rescue.UserData;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class Hostages extends Entity {

	private float hostages_speed = 2.3f;

	private ArrayList<Float> hostages_x;
	private float hostages_y_offset;
	float current_x = 0;
	private ArrayList<Hostage.HostageType> hostages_types;

	public Hostages(final ArrayList<Float> pHostages_x, final float pHostages_y_offset,
			final ArrayList<Hostage.HostageType> pHostages_types, final float initial_x) {

		hostages_y_offset = pHostages_y_offset;
		hostages_x = pHostages_x;
		hostages_types = pHostages_types;

		// Counts come from the types list, so hostages_x needs at least as many entries; the
		// evacuated count restarts at zero and is rebuilt from the saved flags below.
		GameManager.numHostages = hostages_types.size();
		GameManager.numHostagesEvacuated = 0;

		for (int i = 0; i < GameManager.numHostages; i++) {

			float hostage_x_value = hostages_x.get(i);

			// Every hostage starts at the same y: the offset plus the screen height.
			float hostage_start_y = hostages_y_offset + SceneManager.mScreenHeight;

			Hostage.HostageType type = hostages_types.get(i);

			Hostage hostage = new Hostage(i, hostage_x_value, hostage_start_y, type);
			hostage.setCullingEnabled(true);

			if (UserData.get_boolean("hostage_" + GlobalData.current_level + "_" + i, false)) {
				GameManager.numHostagesEvacuated++;
				hostage.dispose();
			} else {
				attachChild(hostage);
			}
		}

		// The container starts at the negated initial_x, e.g. 300 gives x -300.
		current_x = (-1) * initial_x;

		this.setX(current_x);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// Each update with horizontal movement shifts the container by 2.3 times move_speed_x in
		// -x, e.g. a move_speed_x of 2 moves it 4.6 units.
		if (GlobalData.move_direction_x != 0) {
			current_x -= hostages_speed * GlobalData.move_speed_x;
			this.setX(current_x);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
