/*
 * Loads every image, font, sound and music clip the game needs from the APK assets into public
 * static fields, which the rest of the game reads directly. Each Load method first points the
 * shared asset factories at one asset folder. For each image it then creates an atlas sized to
 * that image, registers the image as a region, packs the atlas with a zero-spacing BlackPawn
 * builder, and hands it to the engine's texture manager. Images listed in a texture-pack XML are
 * read through a TexturePackLoader and fetched by numeric id. Callers must run a loader before
 * reading its fields, and nullEverething drops the references again.
 */
package ir.midetix.heli.rescue;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Static holder for every texture region, font, sound and music track the game uses. Each Load
 * method fills one group of fields. A field is null until its loader has run, and nullEverething
 * sets it to null again, except the city (location 4) fields. Calling a loader twice builds and
 * loads new atlases and replaces the fields. This class does not unload the atlases from the
 * earlier call.
 */
public class ResourceManager {

	// -----Menu------

	public static TextureRegion mMuteTextureRegion;
	public static TextureRegion mUnMuteTextureRegion;
	public static TextureRegion mMainBackgroundTextureRegion;
	/**
	 * Typed as ITextureRegion because it comes from the SVG factory, which LoadUIResources
	 * rasterizes at 64 by 64 pixels into its own atlas.
	 */
	public static ITextureRegion mLoadingTextureRegion;
	/**
	 * Two frames side by side. LoadUIResources rasterizes the SVG at 240 by 50 and splits it into
	 * 2 columns and 1 row, so frames 0 and 1 are each 120 by 50 pixels.
	 */
	public static ITiledTextureRegion mMainButtonSpriteSheetTextureRegion;
	public static TextureRegion mUserTextureRegion;
	public static TextureRegion mRankTextureRegion;
	public static TextureRegion mHostagesFreeHUDTextureRegion;
	/**
	 * Filled only by LoadInitialResources, separately from the other menu images, in a 500 by 500
	 * atlas with an explicit 32-bit RGBA format.
	 */
	public static TextureRegion mSplashLogoTextureRegion;

	// -----Levels------

	public static TextureRegion mLevelsJungleBackgroundTextureRegion;
	public static TextureRegion mLevelsDesertBackgroundTextureRegion;
	public static TextureRegion mLevelsSnowBackgroundTextureRegion;
	/**
	 * Set by LoadLevelsResources from a PNG, while the other three level backgrounds are JPGs.
	 * nullEverething does not clear this field, so it keeps its region after a reset.
	 */
	public static TextureRegion mLevelsCityBackgroundTextureRegion;
	/**
	 * Both lock fields are declared as TextureRegion, so LoadLevelsResources casts the SVG
	 * factory's result when it assigns them.
	 */
	public static TextureRegion mLevelsLockedTextureRegion;
	public static TextureRegion mBIGLevelsLockedTextureRegion;
	public static TextureRegion mLevelTextureRegion;

	// -----Hostages------

	public static TiledTextureRegion mBlackManRunTextureRegion;
	public static TiledTextureRegion mBlackWomanRunTextureRegion;
	public static TiledTextureRegion mWhiteManRunTextureRegion;
	public static TiledTextureRegion mWhiteWomanRunTextureRegion;
	public static TiledTextureRegion mBlackManJumpTextureRegion;
	public static TiledTextureRegion mBlackWomanJumpTextureRegion;
	public static TiledTextureRegion mWhiteManJumpTextureRegion;
	public static TiledTextureRegion mWhiteWomanJumpTextureRegion;
	/**
	 * The four hold fields are single, untiled images taken from the hostages texture pack by ids
	 * 0 to 3, not from separate atlases.
	 */
	public static TextureRegion mBlackManHoldTextureRegion;
	public static TextureRegion mBlackWomanHoldTextureRegion;
	public static TextureRegion mWhiteManHoldTextureRegion;
	public static TextureRegion mWhiteWomanHoldTextureRegion;

	// -----Players------

	public static TiledTextureRegion mChopperTextureRegion;
	/**
	 * Wheels have 3 frames in one column, the back rotor 7 and the top rotor 2. All three are
	 * loaded by LoadChopperTextures from gfx/chopper/.
	 */
	public static TiledTextureRegion mWheelsTextureRegion;
	public static TiledTextureRegion mBackRotTextureRegion;
	public static TiledTextureRegion mTopRotTextureRegion;
	/**
	 * Plain single-image regions, 15 by 3 and 5 by 5 atlases, loaded with bilinear
	 * premultiplied-alpha options, unlike the chopper body and rotors.
	 */
	public static ITextureRegion mChopperShotTextureRegion;
	public static ITextureRegion mChopperShotParticleTextureRegion;
	/**
	 * Filled by LoadOtherTextures from texture-pack id 0 of OtherBitmapTextureAtlas.xml, not by
	 * LoadChopperTextures.
	 */
	public static TextureRegion mChafTextureRegion;

	// -----Enemies------

	public static TextureRegion mMissleTextureRegion;
	public static TextureRegion mMLBaseTextureRegion;
	public static TextureRegion mMLHeadTextureRegion;
	public static TextureRegion mPlatformHQTextureRegion;
	public static TextureRegion mPlatformRefillTextureRegion;
	public static TextureRegion mTankShotTextureRegion;
	/**
	 * One untiled image in a 150 by 150 atlas that uses the library's default texture options.
	 */
	public static TextureRegion mExplosion3TextureRegion;
	public static TiledTextureRegion mTankTextureRegion;
	public static TiledTextureRegion mTankGunTextureRegion;
	/**
	 * The first explosion is cut into 6 columns by 4 rows and the second into 4 columns by 6 rows.
	 * Both give 24 frames, laid out differently.
	 */
	public static TiledTextureRegion mExplosion1TextureRegion;
	public static TiledTextureRegion mExplosion2TextureRegion;
	/**
	 * Cut into 10 columns and 5 rows, giving 50 frames from a 212 by 92 atlas.
	 */
	public static TiledTextureRegion mRadarTextureRegion;

	// -----Controllers------

	public static ITextureRegion mKnobTextureRegion;
	public static ITextureRegion mControlBaseTextureRegion;
	/**
	 * Two frames in one row. In the 128 by 64 atlas, an image that fills it gives two 64 by 64
	 * frames.
	 */
	public static TiledTextureRegion mRopeTextureRegion;
	public static ITextureRegion mShotTextureRegion;

	// -----HUD------

	public static TextureRegion mHostagesFreeTextureRegion;
	public static TextureRegion mHostagesTextureRegion;
	public static TextureRegion mCoinTextureRegion;
	public static TextureRegion mFuelTextureRegion;
	public static TextureRegion mClockTextureRegion;
	public static TextureRegion mBombTextureRegion;

	// -----Jungle Levels------

	public static ITextureRegion mJungleBackgroundPart1TextureRegion;
	public static ITextureRegion mJungleBackgroundPart2TextureRegion;
	public static ITextureRegion mJungleForegroundPart1TextureRegion;
	public static ITextureRegion mJungleForegroundPart2TextureRegion;
	public static ITextureRegion mJungleMiddlePart1TextureRegion;
	public static ITextureRegion mJungleMiddlePart2TextureRegion;
	public static ITextureRegion mJungleSkyTextureRegion;
	public static ITextureRegion mJungleFrontPart1TextureRegion;
	public static ITextureRegion mJungleFrontPart2TextureRegion;
	public static ITextureRegion mJungleObstacle1TextureRegion;
	public static ITextureRegion mJungleObstacle2TextureRegion;
	public static ITextureRegion mJungleObstacle3TextureRegion;
	public static ITextureRegion mJungleObstacle4TextureRegion;
	public static ITextureRegion mJungleObstacle5TextureRegion;

	// -----Desert Levels------

	public static ITextureRegion mDesertBackgroundPart1TextureRegion;
	public static ITextureRegion mDesertBackgroundPart2TextureRegion;
	public static ITextureRegion mDesertForegroundPart1TextureRegion;
	public static ITextureRegion mDesertForegroundPart2TextureRegion;
	public static ITextureRegion mDesertMiddlePart1TextureRegion;
	public static ITextureRegion mDesertMiddlePart2TextureRegion;
	public static ITextureRegion mDesertSkyTextureRegion;
	public static ITextureRegion mDesertFrontPart1TextureRegion;
	public static ITextureRegion mDesertFrontPart2TextureRegion;
	public static ITextureRegion mDesertObstacle1TextureRegion;
	public static ITextureRegion mDesertObstacle2TextureRegion;
	public static ITextureRegion mDesertObstacle3TextureRegion;
	public static ITextureRegion mDesertObstacle4TextureRegion;
	public static ITextureRegion mDesertObstacle5TextureRegion;

	// -----Snow Levels------

	public static ITextureRegion mSnowBackgroundPart1TextureRegion;
	public static ITextureRegion mSnowBackgroundPart2TextureRegion;
	public static ITextureRegion mSnowForegroundPart1TextureRegion;
	public static ITextureRegion mSnowForegroundPart2TextureRegion;
	public static ITextureRegion mSnowMiddlePart1TextureRegion;
	public static ITextureRegion mSnowMiddlePart2TextureRegion;
	public static ITextureRegion mSnowSkyTextureRegion;
	public static ITextureRegion mSnowFrontPart1TextureRegion;
	public static ITextureRegion mSnowFrontPart2TextureRegion;
	public static ITextureRegion mSnowObstacle1TextureRegion;
	public static ITextureRegion mSnowObstacle2TextureRegion;
	public static ITextureRegion mSnowObstacle3TextureRegion;
	public static ITextureRegion mSnowObstacle4TextureRegion;
	public static ITextureRegion mSnowObstacle5TextureRegion;

	// -----City Levels------

	public static ITextureRegion mCityBackgroundPart1TextureRegion;
	public static ITextureRegion mCityBackgroundPart2TextureRegion;
	public static ITextureRegion mCityForegroundPart1TextureRegion;
	public static ITextureRegion mCityForegroundPart2TextureRegion;
	public static ITextureRegion mCityMiddlePart1TextureRegion;
	public static ITextureRegion mCityMiddlePart2TextureRegion;
	public static ITextureRegion mCitySkyTextureRegion;
	public static ITextureRegion mCityFrontPart1TextureRegion;
	public static ITextureRegion mCityFrontPart2TextureRegion;
	public static ITextureRegion mCityObstacle1TextureRegion;
	public static ITextureRegion mCityObstacle2TextureRegion;
	public static ITextureRegion mCityObstacle3TextureRegion;
	public static ITextureRegion mCityObstacle4TextureRegion;
	public static ITextureRegion mCityObstacle5TextureRegion;

	// ------Music & Sounds----

	public static Music mChopperMusic;
	public static Music mChopperShotMusic;
	public static Sound mExplosionSound;
	public static Sound mTankShotSound;
	public static Sound mMissleLauncherShotSound;
	public static Music mAirNukeMusic;
	public static Music mGasAlarmMusic;
	public static Music mMenuMusic;
	public static Sound mClickSound;
	public static Sound mSuccessSound;
	public static Music mFlyByMusic;
	public static Music mShahin21Music;

	// ------Fonts------

	public static Font mPoliticiansKillers;
	public static Font mDSDIGI;
	public static Font mFunnyKidFont;
	public static Font mBYekanFont;

	/**
	 * Sets each listed field to null. It only drops this class's references: the atlases stay
	 * registered with the texture manager, and the Music and Sound objects are neither stopped nor
	 * released here. Besides the location 4 fields, it also leaves
	 * mLevelsCityBackgroundTextureRegion set. Unlike the loaders, it is not synchronized, so a
	 * loader running at the same time can refill fields that this method clears.
	 */
	public static void nullEverething() {
		mMuteTextureRegion = null;
		mUnMuteTextureRegion = null;
		mMainBackgroundTextureRegion = null;
		mLoadingTextureRegion = null;
		mMainButtonSpriteSheetTextureRegion = null;
		mUserTextureRegion = null;
		mRankTextureRegion = null;
		mHostagesFreeHUDTextureRegion = null;
		mSplashLogoTextureRegion = null;
		mLevelsJungleBackgroundTextureRegion = null;
		mLevelsDesertBackgroundTextureRegion = null;
		mLevelsSnowBackgroundTextureRegion = null;
		mLevelsLockedTextureRegion = null;
		mBIGLevelsLockedTextureRegion = null;
		mLevelTextureRegion = null;
		mBlackManRunTextureRegion = null;
		mBlackWomanRunTextureRegion = null;
		mWhiteManRunTextureRegion = null;
		mWhiteWomanRunTextureRegion = null;
		mBlackManJumpTextureRegion = null;
		mBlackWomanJumpTextureRegion = null;
		mWhiteManJumpTextureRegion = null;
		mWhiteWomanJumpTextureRegion = null;
		mBlackManHoldTextureRegion = null;
		mBlackWomanHoldTextureRegion = null;
		mWhiteManHoldTextureRegion = null;
		mWhiteWomanHoldTextureRegion = null;
		mChopperTextureRegion = null;
		mWheelsTextureRegion = null;
		mBackRotTextureRegion = null;
		mTopRotTextureRegion = null;
		mChopperShotTextureRegion = null;
		mChopperShotParticleTextureRegion = null;
		mChafTextureRegion = null;
		mMissleTextureRegion = null;
		mMLBaseTextureRegion = null;
		mMLHeadTextureRegion = null;
		mPlatformHQTextureRegion = null;
		mPlatformRefillTextureRegion = null;
		mTankShotTextureRegion = null;
		mExplosion3TextureRegion = null;
		mTankTextureRegion = null;
		mTankGunTextureRegion = null;
		mExplosion1TextureRegion = null;
		mExplosion2TextureRegion = null;
		mRadarTextureRegion = null;
		mKnobTextureRegion = null;
		mControlBaseTextureRegion = null;
		mRopeTextureRegion = null;
		mShotTextureRegion = null;
		mHostagesFreeTextureRegion = null;
		mHostagesTextureRegion = null;
		mCoinTextureRegion = null;
		mFuelTextureRegion = null;
		mClockTextureRegion = null;
		mBombTextureRegion = null;
		mJungleBackgroundPart1TextureRegion = null;
		mJungleBackgroundPart2TextureRegion = null;
		mJungleMiddlePart1TextureRegion = null;
		mJungleMiddlePart2TextureRegion = null;
		mJungleForegroundPart1TextureRegion = null;
		mJungleForegroundPart2TextureRegion = null;
		mJungleSkyTextureRegion = null;
		mJungleFrontPart1TextureRegion = null;
		mJungleFrontPart2TextureRegion = null;
		mJungleObstacle1TextureRegion = null;
		mJungleObstacle2TextureRegion = null;
		mJungleObstacle3TextureRegion = null;
		mJungleObstacle4TextureRegion = null;
		mJungleObstacle5TextureRegion = null;
		mDesertBackgroundPart1TextureRegion = null;
		mDesertBackgroundPart2TextureRegion = null;
		mDesertMiddlePart1TextureRegion = null;
		mDesertMiddlePart2TextureRegion = null;
		mDesertForegroundPart1TextureRegion = null;
		mDesertForegroundPart2TextureRegion = null;
		mDesertSkyTextureRegion = null;
		mDesertFrontPart1TextureRegion = null;
		mDesertFrontPart2TextureRegion = null;
		mDesertObstacle1TextureRegion = null;
		mDesertObstacle2TextureRegion = null;
		mDesertObstacle3TextureRegion = null;
		mDesertObstacle4TextureRegion = null;
		mDesertObstacle5TextureRegion = null;
		mSnowBackgroundPart1TextureRegion = null;
		mSnowBackgroundPart2TextureRegion = null;
		mSnowMiddlePart1TextureRegion = null;
		mSnowMiddlePart2TextureRegion = null;
		mSnowForegroundPart1TextureRegion = null;
		mSnowForegroundPart2TextureRegion = null;
		mSnowSkyTextureRegion = null;
		mSnowFrontPart1TextureRegion = null;
		mSnowFrontPart2TextureRegion = null;
		mSnowObstacle1TextureRegion = null;
		mSnowObstacle2TextureRegion = null;
		mSnowObstacle3TextureRegion = null;
		mSnowObstacle4TextureRegion = null;
		mSnowObstacle5TextureRegion = null;
		// Clearing a Music or Sound reference does not stop a clip that is playing. Code that
		// reads these fields after a reset will see null until LoadGameSounds runs again.
		mChopperMusic = null;
		mChopperShotMusic = null;
		mExplosionSound = null;
		mTankShotSound = null;
		mMissleLauncherShotSound = null;
		mAirNukeMusic = null;
		mGasAlarmMusic = null;
		mClickSound = null;
		mMenuMusic = null;
		mSuccessSound = null;
		mFlyByMusic = null;
		mShahin21Music = null;
		// The font objects keep their textures in the engine's managers. Only the references held
		// here are dropped.
		mPoliticiansKillers = null;
		mDSDIGI = null;
		mFunnyKidFont = null;
		mBYekanFont = null;
	}

	/**
	 * Loads the menu images, one atlas per image, so each atlas can be sized to exactly one image.
	 * It sets the bitmap and SVG base paths to gfx/ui/ itself, because they are global and other
	 * loaders change them. Because the method is synchronized on the class, no other loader in
	 * this class can switch the base path halfway through.
	 */
	public static synchronized void LoadUIResources(final Engine mEngine,
			Context pContext) {
		// This base path is static state in the factory, and each createFromAsset call below joins
		// it with a bare file name. The factory expects the path to end with a slash.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/ui/");

		// With the zero border, spacing and padding given to the builder below, a 64 by 64 atlas
		// fits an image of up to 64 by 64 pixels. A larger image makes build fail.
		BuildableBitmapTextureAtlas mMuteBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// createFromAsset only adds the image as a source of the atlas. The returned region gets
		// its position in the atlas when build runs below, so build must come before the region is
		// drawn.
		ResourceManager.mMuteTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMuteBuildableBitmapTextureAtlas, pContext,
						"mute.png");
		// The three zeros are the builder's atlas border spacing, the spacing between sources and
		// the padding around each source. If packing fails, the exception is only printed, and the
		// method goes on to load the atlas and the next image.
		try {
			mMuteBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		// load hands the atlas to the engine's texture manager. The actual upload to the GPU
		// happens later, on the engine's GL thread, so the region is usable for drawing after that
		// update.
		mMuteBuildableBitmapTextureAtlas.load();

		// The unmute icon gets its own 64 by 64 atlas rather than sharing the mute icon's atlas,
		// following the same create, build and load steps.
		BuildableBitmapTextureAtlas mUnMuteBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mUnMuteTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mUnMuteBuildableBitmapTextureAtlas, pContext,
						"unmute.png");
		try {
			mUnMuteBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mUnMuteBuildableBitmapTextureAtlas.load();

		// The 586 by 313 atlas is sized to the background image. A JPG has no transparency, so the
		// premultiplied-alpha option leaves its pixels unchanged.
		BuildableBitmapTextureAtlas mMainBackgroundBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 586, 313,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mMainBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMainBackgroundBuildableBitmapTextureAtlas,
						pContext, "main_background.jpg");
		try {
			mMainBackgroundBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mMainBackgroundBuildableBitmapTextureAtlas.load();

		// The only 48 by 48 atlas in this method. The user icon must fit within it, because the
		// builder adds no padding.
		BuildableBitmapTextureAtlas mUserBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 48, 48,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mUserTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mUserBuildableBitmapTextureAtlas, pContext,
						"user.png");
		try {
			mUserBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mUserBuildableBitmapTextureAtlas.load();

		// The rank icon follows the same single-image pattern in a 64 by 64 atlas.
		BuildableBitmapTextureAtlas mRankBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mRankTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRankBuildableBitmapTextureAtlas, pContext,
						"rank.png");
		try {
			mRankBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mRankBuildableBitmapTextureAtlas.load();

		// This HUD icon is loaded with the menu images from gfx/ui/. A different icon,
		// hostages_free.png, is loaded later by LoadControllerTextures.
		BuildableBitmapTextureAtlas mHostagesFreeHUDBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mHostagesFreeHUDTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mHostagesFreeHUDBuildableBitmapTextureAtlas,
						pContext, "hostages_free_hud.png");
		try {
			mHostagesFreeHUDBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesFreeHUDBuildableBitmapTextureAtlas.load();

		// Created before the SVG base path is set on the next line. The atlas does not depend on
		// the path; only the createFromAsset call does.
		BuildableBitmapTextureAtlas mLoadingBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The SVG factory keeps its own base path, separate from the bitmap factory's. Without
		// this call it would resolve loading.svg against whatever path another loader last set.
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ui/");
		// The SVG is rasterized at the 64 by 64 size passed here, which matches the atlas. A
		// larger size would make build fail.
		ResourceManager.mLoadingTextureRegion = SVGBitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mLoadingBuildableBitmapTextureAtlas, pContext,
						"loading.svg", 64, 64);
		try {
			mLoadingBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		// Passing the atlas to the texture manager has the same effect as calling load on it,
		// which the bitmap atlases above do.
		mEngine.getTextureManager().loadTexture(
				mLoadingBuildableBitmapTextureAtlas);

		// The atlas is exactly the size the SVG is rasterized to below, 240 by 50, so both frames
		// fit with no spacing.
		BuildableBitmapTextureAtlas mMainButtonSpriteSheet = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 240, 50,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Sets the same path as before. It keeps this block correct even if the blocks above are
		// reordered or removed.
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ui/");
		// The last two arguments are 2 columns and 1 row, so 240 / 2 gives two frames of 120 by 50
		// pixels, used as tile indexes 0 and 1.
		ResourceManager.mMainButtonSpriteSheetTextureRegion = SVGBitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mMainButtonSpriteSheet, pContext,
						"main_button_spritesheet.svg", 240, 50, 2, 1);
		try {
			mMainButtonSpriteSheet
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mEngine.getTextureManager().loadTexture(mMainButtonSpriteSheet);

	}

	/**
	 * Loads only the splash logo, from gfx/initial/, so the splash screen can show before the
	 * larger groups of images are loaded.
	 */
	public static synchronized void LoadInitialResources(final Engine mEngine,
			Context pContext) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/initial/");

		// Requests a 32-bit RGBA format explicitly. The 500 by 500 atlas bounds the logo image,
		// because the builder below uses zero padding.
		BuildableBitmapTextureAtlas mSplashLogoBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 500, 500,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSplashLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSplashLogoBuildableBitmapTextureAtlas,
						pContext, "logo.png");
		try {
			mSplashLogoBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSplashLogoBuildableBitmapTextureAtlas.load();
	}

	/**
	 * Loads the level-select screen: four location backgrounds, two lock images rasterized from
	 * SVG, and the level tile. Each gets its own atlas sized to the image.
	 */
	public static synchronized void LoadLevelsResources(final Engine mEngine,
			Context pContext) {
		// Sets the bitmap base path to gfx/levels/. The SVG path is set separately further down,
		// before the first SVG is read.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/levels/");

		// This 900 by 675 atlas is the tallest of the four backgrounds. The desert and city use
		// 900 by 512 and the snow 900 by 543, each matching its image.
		BuildableBitmapTextureAtlas mLevelsJungleBackgroundBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 900, 675,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mLevelsJungleBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mLevelsJungleBackgroundBuildableBitmapTextureAtlas,
						pContext, "levels_jungle_bg.jpg");
		try {
			mLevelsJungleBackgroundBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mLevelsJungleBackgroundBuildableBitmapTextureAtlas.load();

		// The desert background follows the same create, build and load steps in a 900 by 512
		// atlas.
		BuildableBitmapTextureAtlas mLevelsDesertBackgroundBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 900, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mLevelsDesertBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mLevelsDesertBackgroundBuildableBitmapTextureAtlas,
						pContext, "levels_desert_bg.jpg");
		try {
			mLevelsDesertBackgroundBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mLevelsDesertBackgroundBuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mLevelsSnowBackgroundBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 900, 543,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mLevelsSnowBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mLevelsSnowBackgroundBuildableBitmapTextureAtlas,
						pContext, "levels_snow_bg.jpg");
		try {
			mLevelsSnowBackgroundBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mLevelsSnowBackgroundBuildableBitmapTextureAtlas.load();

		// The city background is a PNG, unlike the three JPGs before it, but it goes through the
		// same steps.
		BuildableBitmapTextureAtlas mLevelsCityBackgroundBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 900, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mLevelsCityBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mLevelsCityBackgroundBuildableBitmapTextureAtlas,
						pContext, "levels_city_bg.png");
		try {
			mLevelsCityBackgroundBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mLevelsCityBackgroundBuildableBitmapTextureAtlas.load();

		// A 96 by 96 atlas for the lock icon that the SVG below is rasterized into at that same
		// size.
		BuildableBitmapTextureAtlas mLevelsLockedBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 96, 96,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Needed because the SVG factory's base path would otherwise still be gfx/ui/ from
		// LoadUIResources, or whatever another loader set last.
		SVGBitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/levels/");
		// The cast to TextureRegion is needed because the field is declared as TextureRegion, not
		// as the factory's return type.
		ResourceManager.mLevelsLockedTextureRegion = (TextureRegion) SVGBitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mLevelsLockedBuildableBitmapTextureAtlas,
						pContext, "drawing.svg", 96, 96);
		try {
			mLevelsLockedBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mEngine.getTextureManager().loadTexture(
				mLevelsLockedBuildableBitmapTextureAtlas);

		// The large lock is rasterized at 272 by 340, exactly the atlas size, from a different SVG
		// file than the small lock.
		BuildableBitmapTextureAtlas mBIGLevelsLockedBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 272, 340,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		SVGBitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/levels/");
		ResourceManager.mBIGLevelsLockedTextureRegion = (TextureRegion) SVGBitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBIGLevelsLockedBuildableBitmapTextureAtlas,
						pContext, "Lock3.svg", 272, 340);
		try {
			mBIGLevelsLockedBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mEngine.getTextureManager().loadTexture(
				mBIGLevelsLockedBuildableBitmapTextureAtlas);

		// The level tile is a plain PNG in a 160 by 160 atlas, read from the bitmap base path set
		// at the start of this method.
		BuildableBitmapTextureAtlas mLevelBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 160, 160,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mLevelTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mLevelBuildableBitmapTextureAtlas, pContext,
						"level.png");
		try {
			mLevelBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mLevelBuildableBitmapTextureAtlas.load();
	}

	/**
	 * Loads the hostage graphics in two ways. The four still hold poses come from one texture
	 * pack, and the eight run and jump animations each come from their own tiled atlas. The pack
	 * is read first, so its failure stops the method before any animation loads.
	 */
	public static synchronized void LoadHostagesTextures(final Engine mEngine,
			Context pContext) {
		// These ids must equal the id attributes of the sprites in hostages_hold_atlas.xml. The
		// library returns regions by those ids, not by file order.
		final int BLACK_MAN_ID = 0;
		final int BLACK_WOMAN_ID = 1;
		final int WHITE_MAN_ID = 2;
		final int WHITE_WOMAN_ID = 3;

		// Starts as null so that the field assignments below can see whether the try block
		// finished.
		TexturePackTextureRegionLibrary texturePackLibrary = null;
		try {
			// The loader's base path gfx/hostages/ is joined with the XML name and with the image
			// file named inside the XML.
			final TexturePackLoader texturePackLoader = new TexturePackLoader(
					mEngine.getTextureManager(), "gfx/hostages/");
			// Parses the XML from the APK assets and creates the texture the pack describes, but
			// does not load it.
			final TexturePack texturepack = texturePackLoader.loadFromAsset(
					pContext.getAssets(), "hostages_hold_atlas.xml");
			// Queues the pack's texture with the texture manager, in the same way as loading an
			// atlas.
			texturepack.loadTexture();
			texturePackLibrary = texturepack
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			e.printStackTrace();
		}

		// get looks up the region by the numeric id, so BLACK_MAN_ID (0) returns the sprite whose
		// id in the XML is 0.
		ResourceManager.mBlackManHoldTextureRegion = texturePackLibrary
				.get(BLACK_MAN_ID);
		ResourceManager.mBlackWomanHoldTextureRegion = texturePackLibrary
				.get(BLACK_WOMAN_ID);
		ResourceManager.mWhiteManHoldTextureRegion = texturePackLibrary
				.get(WHITE_MAN_ID);
		ResourceManager.mWhiteWomanHoldTextureRegion = texturePackLibrary
				.get(WHITE_WOMAN_ID);

		// The bitmap factory's base path is separate from the texture pack loader's, so it has to
		// be set for the animation files too.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/hostages/");

		// 24 by 300 fits one column of 10 frames. An image that fills it gives frames of 24 by 30
		// pixels, which is 300 divided by 10.
		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Arguments 1 and 10 are columns and rows. The frame size is the image size divided by
		// them, not the atlas size.
		ResourceManager.mBlackManRunTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas,
						pContext, "black_man_run.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas.load();

		// Each animation gets its own atlas, numbered 1 to 7 after the first. The order of loading
		// is black man, black woman, white man, white woman, each as run then jump.
		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas1 = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mBlackManJumpTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas1,
						pContext, "black_man_jump.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas1
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas1.load();

		// Same 24 by 300 atlas and 1 by 10 split as the black man frames, so the black woman run
		// image must fit those bounds too.
		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mBlackWomanRunTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas2,
						pContext, "black_woman_run.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas2
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas2.load();

		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas3 = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mBlackWomanJumpTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas3,
						pContext, "black_woman_jump.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas3
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas3.load();

		// The white man run follows the same pattern as the black hostages, in a fresh atlas.
		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas4 = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mWhiteManRunTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas4,
						pContext, "white_man_run.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas4
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas4.load();

		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas5 = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mWhiteManJumpTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas5,
						pContext, "white_man_jump.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas5
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas5.load();

		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas6 = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mWhiteWomanRunTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas6,
						pContext, "white_woman_run.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas6
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas6.load();

		// The last hostage animation. After its load, all twelve hostage fields are set if no
		// exception stopped the method.
		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas7 = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 24, 300,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mWhiteWomanJumpTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mHostagesBuildableBitmapTextureAtlas7,
						pContext, "white_woman_jump.png", 1, 10);
		try {
			mHostagesBuildableBitmapTextureAtlas7
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas7.load();
	}

	/**
	 * Loads the chopper body, both rotors, the wheels, the shot and its particle from
	 * gfx/chopper/. The first four use the library's default texture options, and the last two use
	 * bilinear premultiplied alpha.
	 */
	public static synchronized void LoadChopperTextures(final Engine mEngine,
			Context pContext) {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/chopper/");

		// This constructor takes no TextureOptions, so the atlas uses the library's default
		// options rather than the bilinear premultiplied-alpha setting used elsewhere.
		BuildableBitmapTextureAtlas mChopperBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 390, 377);
		// 3 columns and 7 rows give 21 frames. If the image is 390 pixels wide, each frame is 130
		// pixels wide.
		ResourceManager.mChopperTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mChopperBuildableBitmapTextureAtlas,
						pContext, "chopper.png", 3, 7);
		try {
			mChopperBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mChopperBuildableBitmapTextureAtlas.load();

		// A narrow 23 by 163 atlas holding 7 frames stacked in one column.
		BuildableBitmapTextureAtlas mBackRotBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 23, 163);
		ResourceManager.mBackRotTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBackRotBuildableBitmapTextureAtlas,
						pContext, "backRot.png", 1, 7);
		try {
			mBackRotBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mBackRotBuildableBitmapTextureAtlas.load();

		// The asset name contains a space, which is kept as is when joined with gfx/chopper/.
		// Splitting it into 3 rows of a 30-pixel-tall image gives frames 10 pixels tall.
		BuildableBitmapTextureAtlas mWheelsBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 130, 30);
		ResourceManager.mWheelsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mWheelsBuildableBitmapTextureAtlas,
						pContext, "chopper wheels.png", 1, 3);
		try {
			mWheelsBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mWheelsBuildableBitmapTextureAtlas.load();

		// An 85 by 4 atlas split into 2 rows. An image that fills it gives two frames, each 85 by
		// 2 pixels.
		BuildableBitmapTextureAtlas mTopRotBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 85, 4);
		ResourceManager.mTopRotTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTopRotBuildableBitmapTextureAtlas,
						pContext, "toprot.png", 1, 2);
		try {
			mTopRotBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mTopRotBuildableBitmapTextureAtlas.load();

		// Unlike the chopper body above, the shot and particle atlases pass bilinear
		// premultiplied-alpha options.
		BuildableBitmapTextureAtlas mChopperShotBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 15, 3,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mChopperShotTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mChopperShotBuildableBitmapTextureAtlas,
						pContext, "chopper_shot.png");
		try {
			mChopperShotBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mChopperShotBuildableBitmapTextureAtlas.load();

		// The 5 by 5 atlas is the smallest in this method. The particle image must fit within it,
		// because the builder adds no padding.
		BuildableBitmapTextureAtlas mChopperShotParticleBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 5, 5,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mChopperShotParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mChopperShotParticleBuildableBitmapTextureAtlas,
						pContext, "chopper_shot_particle.png");
		try {
			mChopperShotParticleBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mChopperShotParticleBuildableBitmapTextureAtlas.load();
	}

	/**
	 * Loads enemy, explosion and radar graphics from gfx/other/. Seven single images come from one
	 * texture pack by id, and the tank, tank gun, explosions and radar each get their own atlas.
	 */
	public static synchronized void LoadOtherTextures(final Engine mEngine,
			Context pContext) {
		// Set before the texture pack is read, although the pack loader below takes its own base
		// path. Only the atlas blocks after the pack use this one.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/other/");

		// These seven ids must match the id attributes in OtherBitmapTextureAtlas.xml. For
		// example, get(4) returns whatever sprite the XML tags with id 4.
		final int CHAF_ID = 0;
		final int MISSILE_ID = 1;
		final int ML_BASE_ID = 2;
		final int ML_HEAD_ID = 3;
		final int PLATFORM_HQ_ID = 4;
		final int PLATFORM_REFILL_ID = 5;
		final int TANK_SHOT_ID = 6;

		TexturePackTextureRegionLibrary texturePackLibrary = null;
		try {
			// Uses the texture manager and gfx/other/ to resolve the XML and the pack image it
			// names.
			final TexturePackLoader texturePackLoader = new TexturePackLoader(
					mEngine.getTextureManager(), "gfx/other/");
			final TexturePack texturePack = texturePackLoader.loadFromAsset(
					pContext.getAssets(), "OtherBitmapTextureAtlas.xml");
			// Queues the pack texture for upload, so the regions taken from it below can be drawn
			// once the engine has uploaded it.
			texturePack.loadTexture();
			texturePackLibrary = texturePack
					.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			e.printStackTrace();
		}

		// The chaff region is stored in a field of the Players group, but its image comes from
		// this shared pack.
		ResourceManager.mChafTextureRegion = texturePackLibrary.get(CHAF_ID);
		ResourceManager.mMissleTextureRegion = texturePackLibrary
				.get(MISSILE_ID);
		ResourceManager.mMLBaseTextureRegion = texturePackLibrary
				.get(ML_BASE_ID);
		ResourceManager.mMLHeadTextureRegion = texturePackLibrary
				.get(ML_HEAD_ID);
		ResourceManager.mPlatformHQTextureRegion = texturePackLibrary
				.get(PLATFORM_HQ_ID);
		ResourceManager.mPlatformRefillTextureRegion = texturePackLibrary
				.get(PLATFORM_REFILL_ID);
		ResourceManager.mTankShotTextureRegion = texturePackLibrary
				.get(TANK_SHOT_ID);

		// 1 column by 4 rows. A 77 by 224 image gives four frames of 77 by 56 pixels, which is 224
		// divided by 4.
		BuildableBitmapTextureAtlas mTankBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 77, 224,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mTankTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTankBuildableBitmapTextureAtlas,
						pContext, "Tank.png", 1, 4);
		try {
			mTankBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mTankBuildableBitmapTextureAtlas.load();

		// The tank gun uses the same 1 by 4 split as the tank. A 39 by 96 image gives frames of 39
		// by 24 pixels.
		BuildableBitmapTextureAtlas mTankGunBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 39, 96,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mTankGunTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTankGunBuildableBitmapTextureAtlas,
						pContext, "TankGun.png", 1, 4);
		try {
			mTankGunBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mTankGunBuildableBitmapTextureAtlas.load();

		// 6 columns by 4 rows give 24 frames. The 812 by 458 atlas must be at least as large as
		// the sheet, because packing adds no spacing.
		BuildableBitmapTextureAtlas mExplosion1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 812, 458,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mExplosion1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mExplosion1BuildableBitmapTextureAtlas,
						pContext, "explosion_1_atlas.png", 6, 4);
		try {
			mExplosion1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mExplosion1BuildableBitmapTextureAtlas.load();

		// The transposed layout, 4 columns by 6 rows, also gives 24 frames, in a 654 by 878 atlas.
		BuildableBitmapTextureAtlas mExplosion2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 654, 878,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mExplosion2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mExplosion2BuildableBitmapTextureAtlas,
						pContext, "explosion_2_atlas.png", 4, 6);
		try {
			mExplosion2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mExplosion2BuildableBitmapTextureAtlas.load();

		// The 150 by 150 atlas uses the library's default texture options, like the chopper body,
		// not the bilinear options of its neighbours.
		BuildableBitmapTextureAtlas mExplosion3BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 150, 150);
		ResourceManager.mExplosion3TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mExplosion3BuildableBitmapTextureAtlas,
						pContext, "explosion_3.png");
		try {
			mExplosion3BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mExplosion3BuildableBitmapTextureAtlas.load();

		// 10 columns by 5 rows give 50 frames from the 212 by 92 sheet.
		BuildableBitmapTextureAtlas mRadarBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 212, 92,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mRadarTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mRadarBuildableBitmapTextureAtlas,
						pContext, "radar_atlas.png", 10, 5);
		try {
			mRadarBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mRadarBuildableBitmapTextureAtlas.load();
	}

	/**
	 * Loads the on-screen controls and HUD icons from gfx/hud/. It also creates the game's three
	 * fonts from fonts/. Each call creates new Font objects and loads them.
	 */
	public static synchronized void LoadControllerTextures(
			final Engine mEngine, Context pContext) {
		// Later blocks use this bitmap path for the rope, shot and HUD icons. The SVG path is set
		// separately just below.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hud/");

		BuildableBitmapTextureAtlas mControlBaseBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The SVG factory's base path has to be set as well, because controller.svg and knob.svg
		// are read through that factory.
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hud/");
		// Rasterized at 128 by 128, filling the atlas exactly.
		ResourceManager.mControlBaseTextureRegion = SVGBitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mControlBaseBuildableBitmapTextureAtlas,
						pContext, "controller.svg", 128, 128);
		try {
			mControlBaseBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mEngine.getTextureManager().loadTexture(
				mControlBaseBuildableBitmapTextureAtlas);

		// The knob atlas is half the size of the base atlas, 64 by 64, matching the size the SVG
		// is rasterized to.
		BuildableBitmapTextureAtlas mKnobBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hud/");
		ResourceManager.mKnobTextureRegion = SVGBitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mKnobBuildableBitmapTextureAtlas, pContext,
						"knob.svg", 64, 64);
		try {
			mKnobBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		// Handing the atlas to the texture manager has the same effect as calling load, as with
		// the controller base above.
		mEngine.getTextureManager().loadTexture(mKnobBuildableBitmapTextureAtlas);

		// The 128 by 64 atlas holds two 64 by 64 frames when rope.png is split into 2 columns and
		// 1 row.
		BuildableBitmapTextureAtlas mRopeUpBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mRopeTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mRopeUpBuildableBitmapTextureAtlas,
						pContext, "rope.png", 2, 1);
		try {
			mRopeUpBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mRopeUpBuildableBitmapTextureAtlas.load();

		// The shot button is a single image in a 64 by 64 atlas.
		BuildableBitmapTextureAtlas mShotBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mShotTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mShotBuildableBitmapTextureAtlas, pContext,
						"shot.png");
		try {
			mShotBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mShotBuildableBitmapTextureAtlas.load();

		// A 140 by 68 atlas sized to the coin image. Packing with zero spacing needs no extra
		// room.
		BuildableBitmapTextureAtlas mCoinBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 140, 68,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCoinTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCoinBuildableBitmapTextureAtlas, pContext,
						"coin.png");
		try {
			mCoinBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCoinBuildableBitmapTextureAtlas.load();

		// The HUD's free-hostages icon and the hostages icon below both use 40 by 50 atlases.
		BuildableBitmapTextureAtlas mHostagesFreeBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 40, 50,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mHostagesFreeTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mHostagesFreeBuildableBitmapTextureAtlas,
						pContext, "hostages_free.png");
		try {
			mHostagesFreeBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesFreeBuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mHostagesBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 40, 50,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mHostagesTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mHostagesBuildableBitmapTextureAtlas,
						pContext, "hostages.png");
		try {
			mHostagesBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mHostagesBuildableBitmapTextureAtlas.load();

		// Fuel, clock and bomb each get an identical 64 by 64 atlas and go through the same build
		// and load steps.
		BuildableBitmapTextureAtlas mFuelBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mFuelTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mFuelBuildableBitmapTextureAtlas, pContext,
						"fuel.png");
		try {
			mFuelBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mFuelBuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mClockBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mClockTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mClockBuildableBitmapTextureAtlas, pContext,
						"clock.png");
		try {
			mClockBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mClockBuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mBombBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mBombTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBombBuildableBitmapTextureAtlas, pContext,
						"bomb.png");
		try {
			mBombBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mBombBuildableBitmapTextureAtlas.load();

		// The font factory's asset base path is separate from the texture factories' paths, so it
		// is set before the first font file is read.
		FontFactory.setAssetBasePath("fonts/");

		// The arguments give a 256 by 256 glyph texture, bilinear premultiplied alpha, a size of
		// 32, antialiasing on and black glyphs. The glyph texture limits how many distinct
		// characters the font can hold at once.
		mFunnyKidFont = FontFactory.createFromAsset(mEngine.getFontManager(),
				mEngine.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA, pContext.getAssets(),
				"FunnyKid.ttf", 32, true, android.graphics.Color.BLACK);
		// load gives the font's texture to the engine for upload and registers the font with the
		// font manager. This must happen before the font's text is drawn.
		mFunnyKidFont.load();
		// Renders these 13 characters in advance: X, space, the ten digits and a slash. Text using
		// them then needs no new glyphs when it is first drawn.
		mFunnyKidFont.prepareLetters("X 0123456789/".toCharArray());

		// Created the same way as the font above, at size 27, from BYekan.ttf.
		mBYekanFont = FontFactory.createFromAsset(mEngine.getFontManager(),
				mEngine.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA, pContext.getAssets(),
				"BYekan.ttf", 27, true, android.graphics.Color.BLACK);
		mBYekanFont.load();
		// Renders in advance the 32 escaped characters followed by the ten digits, 42 glyphs in
		// all, inside the 256 by 256 texture.
		mBYekanFont
				.prepareLetters("\u0627\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u06a9\u06af\u0644\u0645\u0646\u0648\u0647\u06cc0123456789"
						.toCharArray());

		// At size 60 each glyph is much larger than in the other two fonts, in the same 256 by 256
		// texture.
		mDSDIGI = FontFactory.createFromAsset(mEngine.getFontManager(),
				mEngine.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA, pContext.getAssets(),
				"DS-DIGI.TTF", 60, true, android.graphics.Color.BLACK);
		mDSDIGI.load();
		// Renders the nine characters from 1 to 9 in advance.
		mDSDIGI.prepareLetters("123456789".toCharArray());
	}

	/**
	 * Loads the jungle location from gfx/location1/. It fills two background, two middle and two
	 * foreground parts, the sky, two front parts and five obstacles. Each image gets its own
	 * 32-bit RGBA atlas sized to the image.
	 */
	public static synchronized void LoadLocation1Textures(
			final Engine mEngine, Context pContext) {
		// Later blocks in this method read bare file names resolved against this path, so it must
		// be set before the first createFromAsset.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/location1/");

		// Requests a 32-bit RGBA format explicitly. The 589 by 350 atlas matches the first
		// background part, and the second part uses 561 by 350.
		BuildableBitmapTextureAtlas mJungleBackgroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 589, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleBackgroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mJungleBackgroundPart1BuildableBitmapTextureAtlas,
						pContext, "jungle_back_p1.png");
		try {
			mJungleBackgroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleBackgroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleBackgroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 561, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleBackgroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mJungleBackgroundPart2BuildableBitmapTextureAtlas,
						pContext, "jungle_back_p2.png");
		try {
			mJungleBackgroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleBackgroundPart2BuildableBitmapTextureAtlas.load();

		// The middle layer is split in two, 737 and 703 pixels wide, each 275 pixels tall.
		BuildableBitmapTextureAtlas mJungleMiddlePart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 737, 275,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleMiddlePart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mJungleMiddlePart1BuildableBitmapTextureAtlas,
						pContext, "jungle_middle_p1.png");
		try {
			mJungleMiddlePart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleMiddlePart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleMiddlePart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 703, 275,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleMiddlePart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mJungleMiddlePart2BuildableBitmapTextureAtlas,
						pContext, "jungle_middle_p2.png");
		try {
			mJungleMiddlePart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleMiddlePart2BuildableBitmapTextureAtlas.load();

		// The foreground parts are short strips, 768 by 61 and 745 by 61.
		BuildableBitmapTextureAtlas mJungleForegroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 768, 61,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Assigns the same static field as the ResourceManager-qualified form used elsewhere in
		// this method.
		mJungleForegroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mJungleForegroundPart1BuildableBitmapTextureAtlas,
						pContext, "jungle_foreground_p1.png");
		try {
			mJungleForegroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleForegroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleForegroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 745, 61,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mJungleForegroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mJungleForegroundPart2BuildableBitmapTextureAtlas,
						pContext, "jungle_foreground_p2.png");
		try {
			mJungleForegroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleForegroundPart2BuildableBitmapTextureAtlas.load();

		// The sky is one image in a 604 by 99 atlas.
		BuildableBitmapTextureAtlas mJungleSkyBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 604, 99,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleSkyTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleSkyBuildableBitmapTextureAtlas,
						pContext, "jungle_sky.png");
		try {
			mJungleSkyBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleSkyBuildableBitmapTextureAtlas.load();

		// The front parts are the widest images in this method, 956 by 236 and 955 by 207.
		BuildableBitmapTextureAtlas mJungleFrontPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 956, 236,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleFrontPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleFrontPart1BuildableBitmapTextureAtlas,
						pContext, "jungle_front_p1.png");
		try {
			mJungleFrontPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleFrontPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleFrontPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 955, 207,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleFrontPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleFrontPart2BuildableBitmapTextureAtlas,
						pContext, "jungle_front_p2.png");
		try {
			mJungleFrontPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleFrontPart2BuildableBitmapTextureAtlas.load();

		// The five obstacles each get an atlas matching their image size, from 84 by 40 up to 265
		// by 174.
		BuildableBitmapTextureAtlas mJungleObstacle1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 241, 92,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleObstacle1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleObstacle1BuildableBitmapTextureAtlas,
						pContext, "jungle_obstacle_p1.png");
		try {
			mJungleObstacle1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleObstacle1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleObstacle2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 220, 184,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleObstacle2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleObstacle2BuildableBitmapTextureAtlas,
						pContext, "jungle_obstacle_p2.png");
		try {
			mJungleObstacle2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleObstacle2BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleObstacle3BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 84, 40,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleObstacle3TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleObstacle3BuildableBitmapTextureAtlas,
						pContext, "jungle_obstacle_p3.png");
		try {
			mJungleObstacle3BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleObstacle3BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleObstacle4BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 265, 174,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleObstacle4TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleObstacle4BuildableBitmapTextureAtlas,
						pContext, "jungle_obstacle_p4.png");
		try {
			mJungleObstacle4BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleObstacle4BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mJungleObstacle5BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 101, 198,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mJungleObstacle5TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mJungleObstacle5BuildableBitmapTextureAtlas,
						pContext, "jungle_obstacle_p5.png");
		try {
			mJungleObstacle5BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mJungleObstacle5BuildableBitmapTextureAtlas.load();
	}

	/**
	 * Loads the desert location from gfx/location2/, with the same set of layers and obstacles as
	 * the jungle. Only the files and atlas sizes differ.
	 */
	public static synchronized void LoadLocation2Textures(
			final Engine mEngine, Context pContext) {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/location2/");

		// The background parts are 908 by 349 and 909 by 347. Each image must fit within its
		// atlas, because packing uses no spacing.
		BuildableBitmapTextureAtlas mDesertBackgroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 908, 349,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertBackgroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mDesertBackgroundPart1BuildableBitmapTextureAtlas,
						pContext, "desert_back_p1.png");
		try {
			mDesertBackgroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertBackgroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertBackgroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 909, 347,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertBackgroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mDesertBackgroundPart2BuildableBitmapTextureAtlas,
						pContext, "desert_back_p2.png");
		try {
			mDesertBackgroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertBackgroundPart2BuildableBitmapTextureAtlas.load();

		// The middle parts are 1002 by 275 and 1001 by 208, the largest atlases in this method.
		BuildableBitmapTextureAtlas mDesertMiddlePart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1002, 275,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertMiddlePart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mDesertMiddlePart1BuildableBitmapTextureAtlas,
						pContext, "desert_middle_p1.png");
		try {
			mDesertMiddlePart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertMiddlePart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertMiddlePart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1001, 208,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertMiddlePart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mDesertMiddlePart2BuildableBitmapTextureAtlas,
						pContext, "desert_middle_p2.png");
		try {
			mDesertMiddlePart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertMiddlePart2BuildableBitmapTextureAtlas.load();

		// The foreground strips are 719 by 47 and 672 by 56.
		BuildableBitmapTextureAtlas mDesertForegroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 719, 47,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mDesertForegroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mDesertForegroundPart1BuildableBitmapTextureAtlas,
						pContext, "desert_foreground_p1.png");
		try {
			mDesertForegroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertForegroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertForegroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 672, 56,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mDesertForegroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mDesertForegroundPart2BuildableBitmapTextureAtlas,
						pContext, "desert_foreground_p2.png");
		try {
			mDesertForegroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertForegroundPart2BuildableBitmapTextureAtlas.load();

		// The sky uses a 908 by 84 atlas.
		BuildableBitmapTextureAtlas mDesertSkyBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 908, 84,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertSkyTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertSkyBuildableBitmapTextureAtlas,
						pContext, "desert_sky.png");
		try {
			mDesertSkyBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertSkyBuildableBitmapTextureAtlas.load();

		// Both front parts use 956 by 200 atlases.
		BuildableBitmapTextureAtlas mDesertFrontPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 956, 200,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertFrontPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertFrontPart1BuildableBitmapTextureAtlas,
						pContext, "desert_front_p1.png");
		try {
			mDesertFrontPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertFrontPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertFrontPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 956, 200,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertFrontPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertFrontPart2BuildableBitmapTextureAtlas,
						pContext, "desert_front_p2.png");
		try {
			mDesertFrontPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertFrontPart2BuildableBitmapTextureAtlas.load();

		// Obstacle atlases range from 66 by 157 to 313 by 109, each matching its own image.
		BuildableBitmapTextureAtlas mDesertObstacle1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 313, 109,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertObstacle1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertObstacle1BuildableBitmapTextureAtlas,
						pContext, "desert_obstacle_p1.png");
		try {
			mDesertObstacle1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertObstacle1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertObstacle2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 264, 140,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertObstacle2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertObstacle2BuildableBitmapTextureAtlas,
						pContext, "desert_obstacle_p2.png");
		try {
			mDesertObstacle2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertObstacle2BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertObstacle3BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 66, 157,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertObstacle3TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertObstacle3BuildableBitmapTextureAtlas,
						pContext, "desert_obstacle_p3.png");
		try {
			mDesertObstacle3BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertObstacle3BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertObstacle4BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 124, 58,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertObstacle4TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertObstacle4BuildableBitmapTextureAtlas,
						pContext, "desert_obstacle_p4.png");
		try {
			mDesertObstacle4BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertObstacle4BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mDesertObstacle5BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 281, 118,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mDesertObstacle5TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mDesertObstacle5BuildableBitmapTextureAtlas,
						pContext, "desert_obstacle_p5.png");
		try {
			mDesertObstacle5BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mDesertObstacle5BuildableBitmapTextureAtlas.load();
	}

	/**
	 * Loads the snow location from gfx/location3/, filling the same thirteen kinds of layer and
	 * obstacle fields as the other locations.
	 */
	public static synchronized void LoadLocation3Textures(
			final Engine mEngine, Context pContext) {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/location3/");

		// The background parts are 731 by 282 and 742 by 282.
		BuildableBitmapTextureAtlas mSnowBackgroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 731, 282,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mSnowBackgroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mSnowBackgroundPart1BuildableBitmapTextureAtlas,
						pContext, "snow_back_p1.png");
		try {
			mSnowBackgroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowBackgroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowBackgroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 742, 282,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowBackgroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mSnowBackgroundPart2BuildableBitmapTextureAtlas,
						pContext, "snow_back_p2.png");
		try {
			mSnowBackgroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowBackgroundPart2BuildableBitmapTextureAtlas.load();

		// The middle parts are 1002 by 360 and 1001 by 277.
		BuildableBitmapTextureAtlas mSnowMiddlePart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1002, 360,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowMiddlePart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mSnowMiddlePart1BuildableBitmapTextureAtlas,
						pContext, "snow_middle_p1.png");
		try {
			mSnowMiddlePart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowMiddlePart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowMiddlePart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1001, 277,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowMiddlePart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mSnowMiddlePart2BuildableBitmapTextureAtlas,
						pContext, "snow_middle_p2.png");
		try {
			mSnowMiddlePart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowMiddlePart2BuildableBitmapTextureAtlas.load();

		// The foreground strips are 754 by 54 and 648 by 60.
		BuildableBitmapTextureAtlas mSnowForegroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 754, 54,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mSnowForegroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mSnowForegroundPart1BuildableBitmapTextureAtlas,
						pContext, "snow_foreground_p1.png");
		try {
			mSnowForegroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowForegroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowForegroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 648, 60,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mSnowForegroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mSnowForegroundPart2BuildableBitmapTextureAtlas,
						pContext, "snow_foreground_p2.png");
		try {
			mSnowForegroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowForegroundPart2BuildableBitmapTextureAtlas.load();

		// The sky uses a 731 by 57 atlas.
		BuildableBitmapTextureAtlas mSnowSkyBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 731, 57,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowSkyTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowSkyBuildableBitmapTextureAtlas,
						pContext, "snow_sky.png");
		try {
			mSnowSkyBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowSkyBuildableBitmapTextureAtlas.load();

		// The front parts are 954 by 240 and 955 by 230.
		BuildableBitmapTextureAtlas mSnowFrontPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 954, 240,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowFrontPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowFrontPart1BuildableBitmapTextureAtlas,
						pContext, "snow_front_p1.png");
		try {
			mSnowFrontPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowFrontPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowFrontPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 955, 230,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowFrontPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowFrontPart2BuildableBitmapTextureAtlas,
						pContext, "snow_front_p2.png");
		try {
			mSnowFrontPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowFrontPart2BuildableBitmapTextureAtlas.load();

		// Obstacle atlases range from 88 by 167 to 293 by 178.
		BuildableBitmapTextureAtlas mSnowObstacle1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 205, 87,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowObstacle1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowObstacle1BuildableBitmapTextureAtlas,
						pContext, "snow_obstacle_p1.png");
		try {
			mSnowObstacle1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowObstacle1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowObstacle2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 88, 167,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowObstacle2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowObstacle2BuildableBitmapTextureAtlas,
						pContext, "snow_obstacle_p2.png");
		try {
			mSnowObstacle2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowObstacle2BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowObstacle3BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 216, 147,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowObstacle3TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowObstacle3BuildableBitmapTextureAtlas,
						pContext, "snow_obstacle_p3.png");
		try {
			mSnowObstacle3BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowObstacle3BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowObstacle4BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 293, 178,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowObstacle4TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowObstacle4BuildableBitmapTextureAtlas,
						pContext, "snow_obstacle_p4.png");
		try {
			mSnowObstacle4BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowObstacle4BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mSnowObstacle5BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 162, 156,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mSnowObstacle5TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSnowObstacle5BuildableBitmapTextureAtlas,
						pContext, "snow_obstacle_p5.png");
		try {
			mSnowObstacle5BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mSnowObstacle5BuildableBitmapTextureAtlas.load();
	}

	/**
	 * Loads the city location from gfx/location4/, with the same structure as the other location
	 * loaders.
	 */
	public static synchronized void LoadLocation4Textures(
			final Engine mEngine, Context pContext) {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/location4/");

		// The background and middle parts use atlases about 1001 to 1002 pixels wide and 350 tall.
		BuildableBitmapTextureAtlas mCityBackgroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1001, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mCityBackgroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mCityBackgroundPart1BuildableBitmapTextureAtlas,
						pContext, "city_back_p1.png");
		try {
			mCityBackgroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityBackgroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityBackgroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1002, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityBackgroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mCityBackgroundPart2BuildableBitmapTextureAtlas,
						pContext, "city_back_p2.png");
		try {
			mCityBackgroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityBackgroundPart2BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityMiddlePart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1001, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityMiddlePart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mCityMiddlePart1BuildableBitmapTextureAtlas,
						pContext, "city_middle_p1.png");
		try {
			mCityMiddlePart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityMiddlePart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityMiddlePart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 1002, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityMiddlePart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mCityMiddlePart2BuildableBitmapTextureAtlas,
						pContext, "city_middle_p2.png");
		try {
			mCityMiddlePart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityMiddlePart2BuildableBitmapTextureAtlas.load();

		// Unlike the other locations, the city foreground atlases are 350 pixels tall, at 754 and
		// 648 pixels wide.
		BuildableBitmapTextureAtlas mCityForegroundPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 754, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mCityForegroundPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mCityForegroundPart1BuildableBitmapTextureAtlas,
						pContext, "city_foreground_p1.png");
		try {
			mCityForegroundPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityForegroundPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityForegroundPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 648, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		ResourceManager.mCityForegroundPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						mCityForegroundPart2BuildableBitmapTextureAtlas,
						pContext, "city_foreground_p2.png");
		try {
			mCityForegroundPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityForegroundPart2BuildableBitmapTextureAtlas.load();

		// The sky is a thin 700 by 32 strip.
		BuildableBitmapTextureAtlas mCitySkyBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 700, 32,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCitySkyTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCitySkyBuildableBitmapTextureAtlas,
						pContext, "city_sky.png");
		try {
			mCitySkyBuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCitySkyBuildableBitmapTextureAtlas.load();

		// The front parts are 954 by 350 and 955 by 350.
		BuildableBitmapTextureAtlas mCityFrontPart1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 954, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityFrontPart1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCityFrontPart1BuildableBitmapTextureAtlas,
						pContext, "city_front_p1.png");
		try {
			mCityFrontPart1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityFrontPart1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityFrontPart2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 955, 350,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityFrontPart2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCityFrontPart2BuildableBitmapTextureAtlas,
						pContext, "city_front_p2.png");
		try {
			mCityFrontPart2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityFrontPart2BuildableBitmapTextureAtlas.load();

		// Obstacle atlases range from 40 by 96 to 233 by 133.
		BuildableBitmapTextureAtlas mCityObstacle1BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 232, 131,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityObstacle1TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCityObstacle1BuildableBitmapTextureAtlas,
						pContext, "city_obstacle_p1.png");
		try {
			mCityObstacle1BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityObstacle1BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityObstacle2BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 177, 199,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityObstacle2TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCityObstacle2BuildableBitmapTextureAtlas,
						pContext, "city_obstacle_p2.png");
		try {
			mCityObstacle2BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityObstacle2BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityObstacle3BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 233, 133,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityObstacle3TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCityObstacle3BuildableBitmapTextureAtlas,
						pContext, "city_obstacle_p3.png");
		try {
			mCityObstacle3BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityObstacle3BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityObstacle4BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 188, 211,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityObstacle4TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCityObstacle4BuildableBitmapTextureAtlas,
						pContext, "city_obstacle_p4.png");
		try {
			mCityObstacle4BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityObstacle4BuildableBitmapTextureAtlas.load();

		BuildableBitmapTextureAtlas mCityObstacle5BuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				mEngine.getTextureManager(), 40, 96,
				BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ResourceManager.mCityObstacle5TextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCityObstacle5BuildableBitmapTextureAtlas,
						pContext, "city_obstacle_p5.png");
		try {
			mCityObstacle5BuildableBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCityObstacle5BuildableBitmapTextureAtlas.load();
	}

	/**
	 * Creates every sound effect and music clip from sfx/. Each clip has its own try block, so a
	 * missing or unreadable file only leaves its own field unset, and the rest still load.
	 */
	public static synchronized void LoadGameSounds(final Engine mEngine,
			Context pContext) {

		// The sound and music factories each keep their own base path, so both must be set before
		// the first clip is created.
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");

		// On an IOException the trace is printed and the field keeps its old value. On a first
		// call, or after nullEverething, that value is null.
		try {
			// Music objects are created through the engine's music manager, and the engine must
			// have been created with music enabled for this to work.
			ResourceManager.mChopperMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), pContext, "chopper.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mChopperShotMusic = MusicFactory
					.createMusicFromAsset(mEngine.getMusicManager(), pContext,
							"chopper_shot.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			// Sound objects go through the engine's sound manager, which likewise needs sound
			// enabled in the engine options.
			ResourceManager.mExplosionSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), pContext, "explosion.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mSuccessSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), pContext, "success.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mFlyByMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), pContext, "flyby.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			// The field takes the radiochat.wav asset, a WAV file, while the other clips here are
			// MP3s.
			ResourceManager.mShahin21Music = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), pContext, "radiochat.wav");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mTankShotSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), pContext, "tankshot.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mMissleLauncherShotSound = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), pContext,
							"missle.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mAirNukeMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), pContext, "airnuke.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		// The menu music is created here, with the game sounds, so it is not available until this
		// method has run.
		try {
			ResourceManager.mMenuMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), pContext, "menu_music.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mGasAlarmMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), pContext, "gas_alarm.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			ResourceManager.mClickSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), pContext, "click.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only asks the JVM to run a garbage collection. It does not change any field or unload any
	 * atlas, font or clip.
	 */
	public static synchronized void unloadGameTextures() {

		// System.gc is only a request. The JVM may run a collection later or not at all.
		System.gc();

	}

}
