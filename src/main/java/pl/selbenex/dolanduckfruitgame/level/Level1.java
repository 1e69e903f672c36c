/*
 * Builds everything the game scene needs: an input component, the sounds, every texture, a list of
 * five components and a list of starting objects, both handed to a GameObjectManager. Along the
 * way it publishes the game logic component and the player into static fields of GameSystem, which
 * other objects read directly. EatenFruitCounter reads GameSystem.gamePlayer when drawing, and
 * GameInstruction calls GameSystem.gameLogicComponent.startLevel. So create must run before any of
 * those objects update or draw. destroy only resets input and unloads sounds.
 */
package pl.selbenex.dolanduckfruitgame.level;

import pl.selbenex.dolanduckfruitgame.R;
import pl.selbenex.dolanduckfruitgame.component.CollisionComponent;
import pl.selbenex.dolanduckfruitgame.component.FruitRottenComponent;
import pl.selbenex.dolanduckfruitgame.component.GameLogicComponent;
import pl.selbenex.dolanduckfruitgame.component.GravityComponent;
import pl.selbenex.dolanduckfruitgame.component.InputComponent;
import pl.selbenex.dolanduckfruitgame.object.EatenFruitCounter;
import pl.selbenex.dolanduckfruitgame.object.GameInstruction;
import pl.selbenex.dolanduckfruitgame.object.GamePlayer;
import pl.selbenex.dolanduckfruitgame.object.LivesCounter;
import pl.selbenex.dolanduckfruitgame.object.SideEmitters;
import pl.selbenex.dolanduckfruitgame.object.TimeCounter;
import pl.selbenex.dolanduckfruitgame.object.WaveCounter;
import pl.selbenex.dolanduckfruitgame.system.GameComponent;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameObjectManager;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.SoundLibrary;
import pl.selbenex.dolanduckfruitgame.system.SoundName;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;
import pl.selbenex.dolanduckfruitgame.system.collection.FixedSizeArray;

public class Level1 extends pl.selbenex.dolanduckfruitgame.system.GameLevel {

	@Override
	public void create() {
		inputComponent = new InputComponent();
		
		soundLibrary = new SoundLibrary();
		soundLibrary.addSound(SoundName.PLAYER_EAT, R.raw.player_eat, 0);
		soundLibrary.addSound(SoundName.PLAYER_DYING, R.raw.player_dying, 0);
		soundLibrary.addSound(SoundName.PLAYER_DEAD, R.raw.player_dead, 500);

		textureLibrary = new TextureLibrary();
		// Fruit picks a fresh id as FRUIT_1_FRESH plus a random offset below FRUIT_4_FRESH, and
		// finds its rotten texture by adding FRUIT_4_FRESH to the fresh id. Every fresh and rotten
		// pair registered here must therefore keep that numeric spacing in TextureName.
		textureLibrary.addTexture(TextureName.FRUIT_1_FRESH, R.drawable.game_fruit_apple);
		textureLibrary.addTexture(TextureName.FRUIT_2_FRESH, R.drawable.game_fruit_banana);
		textureLibrary.addTexture(TextureName.FRUIT_3_FRESH, R.drawable.game_fruit_grape);
		textureLibrary.addTexture(TextureName.FRUIT_4_FRESH, R.drawable.game_fruit_papaya);
		textureLibrary.addTexture(TextureName.FRUIT_1_ROTTEN, R.drawable.game_fruit_apple_rotten);
		textureLibrary.addTexture(TextureName.FRUIT_2_ROTTEN, R.drawable.game_fruit_banana_rotten);
		textureLibrary.addTexture(TextureName.FRUIT_3_ROTTEN, R.drawable.game_fruit_grape_rotten);
		textureLibrary.addTexture(TextureName.FRUIT_4_ROTTEN, R.drawable.game_fruit_papaya_rotten);
		textureLibrary.addTexture(TextureName.DOLAN, R.drawable.game_dolan);
		textureLibrary.addTexture(TextureName.DOLAN_LEFT, R.drawable.game_dolan_left);
		textureLibrary.addTexture(TextureName.DOLAN_RIGHT, R.drawable.game_dolan_right);
		textureLibrary.addTexture(TextureName.ANIM_DOLAN_EYES, R.drawable.game_anim_dolan_eyes);
		textureLibrary.addTexture(TextureName.ANIM_STARS, R.drawable.game_anim_stars);
		textureLibrary.addTexture(TextureName.GOOBY_LEFT, R.drawable.game_gooby_left);
		textureLibrary.addTexture(TextureName.SPOODERMAN_RIGHT, R.drawable.game_spooderman_right);
		// EatenFruitCounter builds a ten-entry sprite array from DIGIT_0 to DIGIT_9 and indexes it
		// by digit value. All ten must be registered, or a count containing the missing digit has
		// no texture to draw.
		textureLibrary.addTexture(TextureName.DIGIT_0, R.drawable.game_digit_0);
		textureLibrary.addTexture(TextureName.DIGIT_1, R.drawable.game_digit_1);
		textureLibrary.addTexture(TextureName.DIGIT_2, R.drawable.game_digit_2);
		textureLibrary.addTexture(TextureName.DIGIT_3, R.drawable.game_digit_3);
		textureLibrary.addTexture(TextureName.DIGIT_4, R.drawable.game_digit_4);
		textureLibrary.addTexture(TextureName.DIGIT_5, R.drawable.game_digit_5);
		textureLibrary.addTexture(TextureName.DIGIT_6, R.drawable.game_digit_6);
		textureLibrary.addTexture(TextureName.DIGIT_7, R.drawable.game_digit_7);
		textureLibrary.addTexture(TextureName.DIGIT_8, R.drawable.game_digit_8);
		textureLibrary.addTexture(TextureName.DIGIT_9, R.drawable.game_digit_9);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_0, R.drawable.game_wave_digit_0);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_1, R.drawable.game_wave_digit_1);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_2, R.drawable.game_wave_digit_2);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_3, R.drawable.game_wave_digit_3);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_4, R.drawable.game_wave_digit_4);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_5, R.drawable.game_wave_digit_5);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_6, R.drawable.game_wave_digit_6);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_7, R.drawable.game_wave_digit_7);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_8, R.drawable.game_wave_digit_8);
		textureLibrary.addTexture(TextureName.WAVE_DIGIT_9, R.drawable.game_wave_digit_9);
		textureLibrary.addTexture(TextureName.WAVE_LABEL, R.drawable.game_wave);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_0, R.drawable.game_time_digit_0);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_1, R.drawable.game_time_digit_1);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_2, R.drawable.game_time_digit_2);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_3, R.drawable.game_time_digit_3);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_4, R.drawable.game_time_digit_4);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_5, R.drawable.game_time_digit_5);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_6, R.drawable.game_time_digit_6);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_7, R.drawable.game_time_digit_7);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_8, R.drawable.game_time_digit_8);
		textureLibrary.addTexture(TextureName.TIME_DIGIT_9, R.drawable.game_time_digit_9);
		textureLibrary.addTexture(TextureName.TIME_LABEL, R.drawable.game_time);
		textureLibrary.addTexture(TextureName.TIME_COLON, R.drawable.game_time_colon);
		textureLibrary.addTexture(TextureName.DOLAN_LIVE_ON, R.drawable.game_livescounter_on);
		textureLibrary.addTexture(TextureName.DOLAN_LIVE_OFF, R.drawable.game_livescounter_off);
		textureLibrary.addTexture(TextureName.INFO_CENTER, R.drawable.game_info_center);
		textureLibrary.addTexture(TextureName.INFO_LEFT, R.drawable.game_info_left);
		textureLibrary.addTexture(TextureName.INFO_RIGHT, R.drawable.game_info_right);
		textureLibrary.addTexture(TextureName.INFO_PREPARE_4_WAVE, R.drawable.game_prepare_4_wave);

		// The capacity of 5 holds exactly the five components added below, so adding a component
		// here also means raising this size.
		FixedSizeArray<GameComponent> gc = new FixedSizeArray<GameComponent>(5);
		gc.add(inputComponent);
		gc.add(new GravityComponent());
		gc.add(new FruitRottenComponent());
		gc.add(new CollisionComponent());
		// The assignment inside the call stores the same instance both in the list and in
		// GameSystem. GameInstruction reaches it through that static field to start the level.
		gc.add(GameSystem.gameLogicComponent = new GameLogicComponent());
		
		// Only seven objects are added here, and the rest of the 107 slots are left free in the
		// array given to the manager.
		FixedSizeArray<GameObject> go = new FixedSizeArray<GameObject>(107);
		// This also sets GameSystem.gamePlayer. EatenFruitCounter.draw reads the eaten-fruit count
		// from that field on every frame.
		go.add(GameSystem.gamePlayer = new GamePlayer(textureLibrary));
		go.add(new GameInstruction(textureLibrary));
		go.add(new SideEmitters(textureLibrary));
		go.add(new EatenFruitCounter(textureLibrary));
		go.add(new LivesCounter(textureLibrary));
		go.add(new WaveCounter(textureLibrary));
		go.add(new TimeCounter(textureLibrary));
				
		// The manager receives both arrays, and this is the only object this method stores besides
		// the libraries and input.
		objectManager = new GameObjectManager(gc, go);
	}
	
	@Override
	public void destroy() {
		// The null checks let destroy run before create, or a second time, without failing.
		if (inputComponent != null) {
			inputComponent.reset();
		}
		if (soundLibrary != null) {
			soundLibrary.unloadAll();
		}
	}
}
