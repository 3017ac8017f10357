/*
 * Builds and drives a swipeable level-selection carousel: each section is a square grid of level
 * cells, sections sit half a screen apart, and a four-image background scrolls at twice the
 * carousel's speed. The constructor reads saved progress from UserData and GlobalData.levels_data
 * to decide which sections open, grants a one-time coin reward for each newly opened section, and
 * decorates each cell as locked (lock and price) or playable (hostage icons). onSceneTouchEvent
 * drags this entity on move and, on release, animates to the target from findNearestSnapX,
 * rescaling sections so the centred one is full size and the others shrink to no less than half.
 * Each cell acts 0.2 s after a press that hasn't drifted, starting the level or offering a coin
 * payment through dialogs filled in via the shared GlobalData alert fields.
 */
package ir.midetix.heli.rescue;

import android.content.DialogInterface;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Swiping only works once this is set as the scene's touch listener. The constructor also attaches
 * the background and registers every cell as a touch area on SceneManager.current_scene, so that
 * scene must already be current when this is built.
 */
public class LevelManager extends Entity implements IOnSceneTouchListener {

	private int columnsInEachSection;
	/**
	 * Half the screen width; both the spacing between sections and the distance between
	 * neighbouring snap positions of this entity's x.
	 */
	private float gapBetweenScetions;
	private float mLevelSize;
	Rectangle[] mSectionRectangles;
	/**
	 * Scene x of the previous down or move event, used to turn each move into an incremental
	 * delta.
	 */
	float last_touch_x = 0;
	float last_move_dx = 0;
	/**
	 * Local x of each section as laid out; scaling does not change getX(), so these stay valid as
	 * snap targets.
	 */
	private float[] initial_xs;
	/**
	 * Inset between cells: each cell is shrunk by this amount and offset by half of it, leaving a
	 * 20-pixel gap between neighbours.
	 */
	public float diff_pLevelSize = 20;
	Entity mBackgroundEntity;
	/**
	 * Set on the first down; until then, move and up events are ignored and return false.
	 */
	boolean press_received = false;

	/**
	 * init_Section is one-based: 1 starts the carousel on the first section.
	 */
	public LevelManager(final int pNumSections, final int pNumLevelsInEachSection, final float pLevelSize, final int init_Section) {
		int initialSectionIndex = init_Section - 1;
		// Stays true only while every playable level in the sections opened so far has all its
		// hostages evacuated and no level is locked; once false, every later section stays closed
		// unless its award flag is already saved.
		boolean hostages_all_secured = true;

		// background in parts
		Sprite mJungleSprite = new Sprite(0, 0, SceneManager.mScreenWidth, SceneManager.mScreenHeight, ResourceManager.mLevelsJungleBackgroundTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
		// Each background sprite is placed directly after the previous one, giving a strip four
		// screens wide.
		Sprite mDesertSprite = new Sprite(mJungleSprite.getWidth(), 0, SceneManager.mScreenWidth, SceneManager.mScreenHeight, ResourceManager.mLevelsDesertBackgroundTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
		Sprite mSnowSprite = new Sprite(mJungleSprite.getWidth() + mDesertSprite.getWidth(), 0, SceneManager.mScreenWidth, SceneManager.mScreenHeight, ResourceManager.mLevelsSnowBackgroundTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
		Sprite mCitySprite = new Sprite(mJungleSprite.getWidth() + mDesertSprite.getWidth() + mSnowSprite.getWidth(), 0, SceneManager.mScreenWidth, SceneManager.mScreenHeight, ResourceManager.mLevelsCityBackgroundTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());

		mBackgroundEntity = new Entity();

		mBackgroundEntity.attachChild(mJungleSprite);
		mBackgroundEntity.attachChild(mDesertSprite);
		mBackgroundEntity.attachChild(mSnowSprite);
		mBackgroundEntity.attachChild(mCitySprite);

		// The background is attached to the scene, not to this entity, so it is moved separately
		// at double speed instead of following the carousel.
		SceneManager.current_scene.attachChild(mBackgroundEntity);

		// Columns are the floor of the square root: 9 levels give 3 columns, and 10 also give 3,
		// which puts the tenth cell in a fourth row below the section's square.
		columnsInEachSection = (int) Math.sqrt(pNumLevelsInEachSection);

		gapBetweenScetions = SceneManager.mScreenWidth / 2;
		mLevelSize = pLevelSize;
		mSectionRectangles = new Rectangle[pNumSections];
		initial_xs = new float[pNumSections];
		for (int i = 0; i < pNumSections; i++) {
			// Section i's left edge is W/2 + i*gap − side/2, which centres section 0; e.g. W = 800
			// with three 100-pixel columns gives side 300, so section 0 starts at 250 and section
			// 1 at 650.
			mSectionRectangles[i] = new Rectangle(SceneManager.mScreenWidth / 2 + i * gapBetweenScetions - columnsInEachSection * pLevelSize / 2, SceneManager.mScreenHeight / 2 - columnsInEachSection * pLevelSize / 2, columnsInEachSection * pLevelSize, columnsInEachSection * pLevelSize, SceneManager.mEngine.getVertexBufferObjectManager());

			// Only the section's own fill is hidden; its cells and lock sprite are drawn as
			// children.
			mSectionRectangles[i].setAlpha(0f);

			Rectangle[] mLevelRectangle = new Rectangle[pNumLevelsInEachSection];
			Text[] mLevelNumbers = new Text[pNumLevelsInEachSection];

			// a section opens once every earlier section is fully secured or already awarded
			if (hostages_all_secured || UserData.get_boolean("award_" + i, false)) {
				final int index_i = i;
				// Reward given once per section after the first: the award flag prevents repeats,
				// and the coins (i * 2500, e.g. 5000 for section 2) are added to both the saved
				// "money" value and GameManager.mMoney so the two stay in step.
				if (i > 0 && !UserData.get_boolean("award_" + i, false)) {
					UserData.set_boolean("award_" + i, true);
					UserData.set_long("money", UserData.get_long("money", 0) + i * 2500);
					GameManager.mMoney += i * 2500;

					// The dialog is shown through the activity on the UI thread; each alert field
					// is assigned first, then showDialog is called with a fresh id from
					// GlobalData.genearte_id().
					SceneManager.mContext.runOnUiThread(new Runnable() {
						String area_name = "";

						public void run() {
							// Only indices 1 to 3 get an area name; any other index leaves it
							// empty in the message.
							switch (index_i) {
							case 1: {
								area_name = "جنگل";
								break;
							}
							case 2: {
								area_name = "بیابان";
								break;
							}
							case 3: {
								area_name = "کوهستان";
								break;
							}
							default: {
								break;
							}
							}
							GlobalData.current_alert_dialog_is_cancelebale = true;
							GlobalData.current_alert_dialog_title = "پاداش";
							GlobalData.current_alert_dialog_message = "شما همه افراد منطقه " + area_name + " را نجات دادید لذا " + index_i * 2500 + " سکه به عنوان پاداش به شما هدیه می شود";
							GlobalData.current_alert_dialog_negative_text = "";
							GlobalData.current_alert_dialog_posetive_text = "ممنون";
							GlobalData.current_alert_dialog_negative_listener = null;
							GlobalData.current_alert_dialog_posetive_listener = null;
							SceneManager.mContext.showDialog(GlobalData.genearte_id());
						}
					});
				}

				for (int j = 0; j < pNumLevelsInEachSection; j++) {
					final int index_j = j;

					// Cells fill row by row, e.g. with 3 columns j = 5 goes to row 1, column 2.
					int row = j / columnsInEachSection;
					int column = j % columnsInEachSection;

					// Cell positions are local to the section rectangle, so they move and scale
					// with it.
					mLevelRectangle[j] = new Rectangle(diff_pLevelSize / 2 + column * pLevelSize, diff_pLevelSize / 2 + row * pLevelSize, pLevelSize - diff_pLevelSize, pLevelSize - diff_pLevelSize, SceneManager.mEngine.getVertexBufferObjectManager()) {
						// Scene x at press time, compared against move events to tell a tap from a
						// swipe.
						float press_x; // prevents unwanted selection of level

						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							// Only a section at scale exactly 1, the one snapped to the centre,
							// accepts taps. The level number is index_i * 4 + index_j + 1, e.g.
							// section 1, cell 2 gives level 7. Returning false leaves the down
							// unconsumed, so the carousel's scene listener still receives it.
							if (pSceneTouchEvent.isActionDown() && mSectionRectangles[index_i].getScaleX() == 1) {
								level = index_i * 4 + index_j + 1;
								time_after_click = 0;
								press_x = pSceneTouchEvent.getX();
								return false;
							} else if (pSceneTouchEvent.isActionMove() && Math.abs(pSceneTouchEvent.getX() - press_x) > 2f) {
								time_after_click = -1;
							}
							return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						}

						// −1 means idle or cancelled; otherwise, seconds since the press. It
						// starts at 0, but level −1 keeps the check below from firing before any
						// press.
						float time_after_click = 0;
						int level = -1;

						@Override
						protected void onManagedUpdate(float pSecondsElapsed) {
							if (time_after_click != -1) {
								time_after_click += pSecondsElapsed;
							}

							// The action fires 0.2 s after the press, not on release. Resetting to
							// −1 first makes it fire once, and the range check ignores levels with
							// no entry in levels_data.
							if (time_after_click > 0.2f && GlobalData.levels_data.length >= level && level > 0) {
								time_after_click = -1;
								// A level is playable if its data marks it unlocked or a purchase
								// was saved under "unlockedLevel_<level>".
								if (GlobalData.levels_data[level - 1].isUnlocked || UserData.get_boolean("unlockedLevel_" + level, false)) {
									ResourceManager.mClickSound.play();
									// When every hostage is already evacuated, replaying costs 300
									// coins per hostage, e.g. 4 hostages cost 1200.
									if (GlobalData.levels_data[level - 1].getNumHostagesEvacuated() == GlobalData.levels_data[level - 1].getNumHostages()) {
										// Too few coins: the dialog's positive button only opens
										// dialog 50 and spends nothing.
										if (GameManager.mMoney < GlobalData.levels_data[level - 1].getNumHostages() * 300) {
											SceneManager.mContext.runOnUiThread(new Runnable() {

												public void run() {
													GlobalData.current_alert_dialog_is_cancelebale = true;
													GlobalData.current_alert_dialog_title = "مرحله تمام شده";
													GlobalData.current_alert_dialog_message = "غیر نظامی دیگه ای تو این مرحله برای نجات دادن نمونده\n" + "باید " + GlobalData.levels_data[level - 1].getNumHostages() * 300 + " سکه برای باز کردن دوباره این مرحله داشته باشی \n" + "مایلی یه مقدار سکه بخری؟";
													GlobalData.current_alert_dialog_negative_text = "نه ممنون";
													GlobalData.current_alert_dialog_posetive_text = "آره";
													GlobalData.current_alert_dialog_negative_listener = null;
													GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface arg0, int arg1) {
															// go to shop
															SceneManager.mContext.runOnUiThread(new Runnable() {

																public void run() {
																	SceneManager.mContext.showDialog(50);
																}
															});
														}
													};
													SceneManager.mContext.showDialog(GlobalData.genearte_id());
												}
											});
										} else {
											SceneManager.mContext.runOnUiThread(new Runnable() {

												public void run() {
													GlobalData.current_alert_dialog_is_cancelebale = true;
													GlobalData.current_alert_dialog_title = "مرحله تمام شده";
													GlobalData.current_alert_dialog_message = "غیرنظامی دیگه ای تو این مرحله برای نجات دادن نمونده\n" + "هزینه باز کردن دوباره مرحله " + GlobalData.levels_data[level - 1].getNumHostages() * 300 + " سکه است.پرداخت می کنی؟";
													GlobalData.current_alert_dialog_negative_text = "نه";
													GlobalData.current_alert_dialog_posetive_text = "آره";
													GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface arg0, int arg1) {
															// Paying clears each saved "hostage_<level>_<k>"
															// flag for k from 0 to the hostage count minus one,
															// then takes the cost from both the saved and
															// in-memory money.
															int numHostagesInLevel = GlobalData.levels_data[level - 1].getNumHostages();
															for (int i = 0; i < numHostagesInLevel; i++) {
																UserData.set_boolean("hostage_" + level + "_" + i, false);
															}

															UserData.set_long("money", UserData.get_long("money", 0) - GlobalData.levels_data[level - 1].getNumHostages() * 300);
															GameManager.mMoney -= GlobalData.levels_data[level - 1].getNumHostages() * 300;
															SceneManager.setCurrentScene(SceneManager.AllScenes.LEVELS);
														}
													};
													GlobalData.current_alert_dialog_negative_listener = null;

													SceneManager.mContext.showDialog(GlobalData.genearte_id());
												}
											});
										}
									}
									// level is unlocked
									else {
										// A playable level with hostages still to rescue starts
										// straight away.
										SceneManager.setCurrentScene(SceneManager.AllScenes.GAME);
										SceneManager.loadLevel(level);
									}
								} else {
									// buy
									ResourceManager.mClickSound.play();
									// A locked level costs levels_data unlockPrice; the same
									// short-of-coins and confirm dialogs are used as for replays.
									if (GameManager.mMoney < GlobalData.levels_data[level - 1].unlockPrice) {
										SceneManager.mContext.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												GlobalData.current_alert_dialog_is_cancelebale = true;
												GlobalData.current_alert_dialog_title = "باز کردن مرحله قفل";
												GlobalData.current_alert_dialog_message = "برای باز کردن این مرحله به " + GlobalData.levels_data[level - 1].unlockPrice + " سکه نیاز داری\n" + "مایلی یه مقدار سکه بخری؟";
												GlobalData.current_alert_dialog_negative_text = "نه ممنون";
												GlobalData.current_alert_dialog_posetive_text = "آره";
												GlobalData.current_alert_dialog_negative_listener = null;
												GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface arg0, int arg1) {
														SceneManager.mContext.runOnUiThread(new Runnable() {

															@Override
															public void run() {
																SceneManager.mContext.showDialog(50);
															}
														});
													}
												};

												SceneManager.mContext.showDialog(GlobalData.genearte_id());
											}
										});
									} else {
										SceneManager.mContext.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												GlobalData.current_alert_dialog_is_cancelebale = true;
												GlobalData.current_alert_dialog_title = "باز کردن مرحله قفل";
												GlobalData.current_alert_dialog_message = "هزینه بازکردن قفل این مرحله " + GlobalData.levels_data[level - 1].unlockPrice + " سکه است پرداخت می کنی؟";
												GlobalData.current_alert_dialog_negative_text = "نه";
												GlobalData.current_alert_dialog_posetive_text = "آره";
												GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface arg0, int arg1) {
														UserData.set_boolean("unlockedLevel_" + level, true);

														// deduct from user
														// asset
														UserData.set_long("money", UserData.get_long("money", 0) - GlobalData.levels_data[level - 1].unlockPrice);
														GameManager.mMoney -= GlobalData.levels_data[level - 1].unlockPrice;

														SceneManager.setCurrentScene(SceneManager.AllScenes.LEVELS);
														// refresh page

													}
												};
												GlobalData.current_alert_dialog_negative_listener = null;
												// Uses the showDialog overload that takes a Bundle,
												// passing none.
												SceneManager.mContext.showDialog(GlobalData.genearte_id(), null);
											}
										});
									}
								}
							}

							super.onManagedUpdate(pSecondsElapsed);
						}
					};

					mLevelRectangle[j].setAlpha(0f);

					// Each cell gets the level-tile image, a number text, and either hostage icons
					// or a lock with a price.
					Sprite levelSprite = new Sprite(0, 0, ResourceManager.mLevelTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
					mLevelRectangle[j].attachChild(levelSprite);
					mLevelNumbers[j] = new Text(0, 0, ResourceManager.mDSDIGI, String.valueOf(j + 1), 1, SceneManager.mEngine.getVertexBufferObjectManager()) {
						@Override
						protected void onManagedUpdate(float pSecondsElapsed) {

							// The number is created hidden and becomes visible on its first
							// update, once it has been centred (3 pixels left of middle) at a
							// third of the cell's height.
							setVisible(true);

							setX(mLevelRectangle[index_j].getWidth() / 2 - getWidth() / 2 - 3);
							setY(mLevelRectangle[index_j].getHeight() / 3 - getHeight() / 2);

							super.onManagedUpdate(pSecondsElapsed);
						}
					};

					// Lock icon centred in the cell, raised by 5 pixels.
					Sprite mLevelLockedSprite = new Sprite(mLevelRectangle[index_j].getWidth() / 2 - ResourceManager.mLevelsLockedTextureRegion.getWidth() / 2, mLevelRectangle[index_j].getHeight() / 2 - ResourceManager.mLevelsLockedTextureRegion.getHeight() / 2 - 5, ResourceManager.mLevelsLockedTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());

					// Every cell is registered, including ones past the end of levels_data; those
					// stay blank and their taps fail the range check in onManagedUpdate.
					SceneManager.current_scene.registerTouchArea(mLevelRectangle[j]);

					mLevelNumbers[j].setVisible(false);

					// Zero-based index into levels_data, one less than the number used when the
					// cell is tapped.
					int level_number = index_i * 4 + index_j;
					if (level_number < GlobalData.levels_data.length) {
						// unlocked ?
						if (UserData.get_boolean("unlockedLevel_" + (level_number + 1), GlobalData.levels_data[level_number].isUnlocked)) {
							mLevelRectangle[j].attachChild(mLevelNumbers[j]);

							// hostages
							Entity mHostagesEntity = new Entity();
							int numHostagesInLevel = GlobalData.levels_data[level_number].getNumHostages();
							int num_hostages_evacuated = GlobalData.levels_data[level_number].getNumHostagesEvacuated();
							// Any unfinished playable level keeps hostages_all_secured false,
							// closing every later section.
							if (numHostagesInLevel != num_hostages_evacuated) {
								hostages_all_secured = false;
							}

							// A full row of hostage icons 50 pixels apart is laid down first;
							// freed icons are then drawn over the first evacuated count, e.g. 3
							// hostages with 2 evacuated show 2 freed and 1 not.
							for (int k = 0; k < numHostagesInLevel; k++) {
								Sprite mHostagesSprite = new Sprite(k * 50, 0, ResourceManager.mHostagesTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());

								mHostagesEntity.attachChild(mHostagesSprite);
							}

							for (int k = 0; k < num_hostages_evacuated; k++) {
								Sprite mHostagesFreeSprite = new Sprite(k * 50, 0, ResourceManager.mHostagesFreeTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());

								mHostagesEntity.attachChild(mHostagesFreeSprite);
							}

							mHostagesEntity.setScale(0.5f);

							// At half scale the icons are 25 pixels apart, so shifting left by
							// count * 12.5 (half of count * 25) centres the row; it sits 10 pixels
							// above two thirds of the cell's height.
							mHostagesEntity.setPosition(mLevelRectangle[j].getWidth() / 2 - (numHostagesInLevel * 12.5f), 2 * (mLevelRectangle[j].getHeight() / 3) - 10);

							mLevelRectangle[j].attachChild(mHostagesEntity);

						} else {
							// A locked level also closes every later section.
							hostages_all_secured = false;
							mLevelRectangle[j].attachChild(mLevelLockedSprite);

							// buy level

							Text mLevelPriceText = new Text(mLevelRectangle[j].getWidth() / 2, mLevelLockedSprite.getY() + mLevelLockedSprite.getHeight() - 10, ResourceManager.mFunnyKidFont, GlobalData.levels_data[level_number].unlockPrice + "", 5, SceneManager.mEngine.getVertexBufferObjectManager()) {
								@Override
								protected void onManagedUpdate(float pSecondsElapsed) {

									setVisible(true);

									setX(mLevelRectangle[index_j].getWidth() / 2 - getWidth() / 2);

									super.onManagedUpdate(pSecondsElapsed);
								}
							};
							mLevelPriceText.setVisible(false);

							mLevelRectangle[j].attachChild(mLevelPriceText);
						}
					}

					mSectionRectangles[i].attachChild(mLevelRectangle[j]);
				}
			} else {
				// locked section
				Sprite sectionLockedSprite = new Sprite((mSectionRectangles[i].getWidth() - 272) / 2, (mSectionRectangles[i].getHeight() - 340) / 2, 272, 340, ResourceManager.mBIGLevelsLockedTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
				mSectionRectangles[i].attachChild(sectionLockedSprite);
			}
			attachChild(mSectionRectangles[i]);

			// Local x at which a section's left edge would put it in the middle of the screen
			// while this entity is at x 0.
			float centre_slot_x = SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2;
			float mDiffX = mSectionRectangles[i].getX() - centre_slot_x;
			// Scale falls linearly with distance from the centre slot: section 0 gets 1, and
			// section 1, one gap away, gets 0 and is clamped to 0.5.
			mSectionRectangles[i].setScale(1 - Math.abs(mDiffX) / gapBetweenScetions);

			if (mSectionRectangles[i].getScaleX() < 0.5f) {
				mSectionRectangles[i].setScale(0.5f);
			}

			// Recorded before this entity is shifted, so each value is centre_slot_x + i * gap.
			initial_xs[i] = mSectionRectangles[i].getX();
		}

		// Starts on the requested section, e.g. init_Section 2 moves this entity left by one gap.
		setX(getX()+ (-initialSectionIndex * gapBetweenScetions));

		// Keeps x between 0 (first section centred) and −(n − 1) * gap (last section centred); the
		// same clamp is used while dragging.
		if (getX() > 0) {
			setX(0);
		} else if (getX() < -((mSectionRectangles.length - 1) * gapBetweenScetions)) {
			setX(-(mSectionRectangles.length - 1) * gapBetweenScetions);
		}

		// The background moves at twice the carousel's x; with four sections the full shift of 3 *
		// W/2 becomes 3 screen widths, bringing the last background image fully on screen.
		mBackgroundEntity.setX(getX() * 2);

		// set scale
		for (int i = 0; i < mSectionRectangles.length; i++) {

			// Recomputed against the shifted centre slot (−getX() + centre offset), so the start
			// section gets scale 1; e.g. init_Section 2 gives getX() = −gap, and section 1's
			// distance becomes 0.
			float mDiffX2 = mSectionRectangles[i].getX() - (-getX() + SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2);
			mSectionRectangles[i].setScale(1 - Math.abs(mDiffX2) / gapBetweenScetions);

			if (mSectionRectangles[i].getScaleX() < 0.5f) {
				mSectionRectangles[i].setScale(0.5f);
			}
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A new press starts with no fling direction.
		if (pSceneTouchEvent.isActionDown()) {
			last_touch_x = pSceneTouchEvent.getX();
			last_move_dx = 0;
			press_received = true;
		} else if (pSceneTouchEvent.isActionMove()) {
			if (!press_received) {
				return false;
			}
			// This holds only the last move's delta. last_touch_x is reset after each move so the
			// next delta is incremental, and findNearestSnapX reads last_move_dx as the fling
			// direction.
			last_move_dx = pSceneTouchEvent.getX() - last_touch_x;

			// Moves the whole carousel by the finger's incremental delta, then clamps it to the
			// section range.
			setX(getX() + last_move_dx);

			if (getX() > 0) {
				setX(0);
			} else if (getX() < -((mSectionRectangles.length - 1) * gapBetweenScetions)) {
				setX(-(mSectionRectangles.length - 1) * gapBetweenScetions);
			}

			
			mBackgroundEntity.setX(getX() * 2);

		

			// set scale
			for (int i = 0; i < mSectionRectangles.length; i++) {

				// Rescaled on every move so sections grow as they approach the centre and shrink
				// as they leave it.
				float mDiffX = mSectionRectangles[i].getX() - (-getX() + SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2);
				mSectionRectangles[i].setScale(1 - Math.abs(mDiffX) / gapBetweenScetions);

				if (mSectionRectangles[i].getScaleX() < 0.5f) {
					mSectionRectangles[i].setScale(0.5f);
				}
			}

			last_touch_x = pSceneTouchEvent.getX();
		} else if (pSceneTouchEvent.isActionUp()) {
			if (!press_received) {
				return false;
			}
			// Call order matters: findNearestSnapX reads last_move_dx and the current x, and also
			// saves the chosen section.
			float des = this.findNearestSnapX();

			// Both the carousel and the background slide over 0.5 s, the background from and to
			// double the carousel's values so the parallax holds.
			MoveXModifier mMoveXModifier = new MoveXModifier(0.5f, getX(), des);

			MoveXModifier mBackgroundMoveXModifier = new MoveXModifier(0.5f, getX() * 2, des * 2);

			mMoveXModifier.setAutoUnregisterWhenFinished(true);
			mBackgroundMoveXModifier.setAutoUnregisterWhenFinished(true);

			registerEntityModifier(mMoveXModifier);
			mBackgroundEntity.registerEntityModifier(mBackgroundMoveXModifier);

			for (int i = 0; i < mSectionRectangles.length; i++) {

				// Target scales are measured against the destination, not the current x; the
				// snapped section ends at exactly 1, which the cells' tap check requires.
				float des_scale = (1 - Math.abs(mSectionRectangles[i].getX() - (-(des) + SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2)) / gapBetweenScetions);

				if (des_scale < 0.5f) {
					des_scale = 0.5f;
				}

				ScaleModifier mScaleModifier = new ScaleModifier(0.5f, mSectionRectangles[i].getScaleX(), des_scale);

				mScaleModifier.setAutoUnregisterWhenFinished(true);

				mSectionRectangles[i].registerEntityModifier(mScaleModifier);
			}
		}

		return true;
	}

	/**
	 * Returns the x that centres a chosen section and saves that section (one-based) as
	 * "current_section". A last move below −2 picks the next section to the right of centre, one
	 * above 2 picks the next to the left, and anything else picks the nearest one.
	 */
	public float findNearestSnapX() {
		float snapX = 0;
		// Local x the screen centre slot currently covers; comparing it with initial_xs shows
		// which side each section is on.
		float centre_slot_x = -getX() + SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2;
		// E.g. W = 800, gap = 400, x = −500 after a left drag: centre minus initial_xs[i] is 500 −
		// 400i, giving 500 and 100 for i = 0 and 1, both skipped, and −300 for i = 2, so the
		// target is −800 with section 3 saved.
		if (last_move_dx < -2) {
			for (int i = 0; i < initial_xs.length; i++) {
				// A section at or left of the centre is skipped unless it is the last one, which
				// becomes the fallback.
				if ((centre_slot_x - initial_xs[i]) >= 0 && i != initial_xs.length - 1) {
					continue;
				}
				UserData.set_int("current_section", (i + 1));
				return -(initial_xs[i] - (SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2));
			}
		} else if (last_move_dx > 2) {
			for (int i = initial_xs.length - 1; i >= 0; i--) {
				// Mirror of the left swipe: scans from the right, skips sections at or right of
				// the centre, and falls back to section 0.
				if ((centre_slot_x - initial_xs[i]) <= 0 && i != 0) {
					continue;
				}
				UserData.set_int("current_section", (i + 1));

				return -(initial_xs[i] - (SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2));
			}
		} else {
			// find the nearest one between them
			float min_dis_x = 10000;
			int min_dis_index = 0;
			for (int i = 0; i < initial_xs.length; i++) {
				float dx = Math.abs(centre_slot_x - initial_xs[i]);
				if (dx < min_dis_x) {
					min_dis_index = i;
					min_dis_x = dx;
				}
			}
			UserData.set_int("current_section", (min_dis_index + 1));
			snapX = -(initial_xs[min_dis_index] - (SceneManager.mScreenWidth / 2 - columnsInEachSection * mLevelSize / 2));
		}
		// Only reached after the nearest-section branch, or with an empty initial_xs, in which
		// case 0 is returned.
		return snapX;
	}
}
