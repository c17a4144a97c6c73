package com.quamera.photoshake.data;

public enum EffectType {
	None, Random, AutoColor, Antique, Grayscale, Sepia, Tint, Poster, Vintage, CrossProcess;
	
	// picks any effect except None and Random
	public static EffectType randomEffect() {
		EffectType[] list = EffectType.values();
		return list[(int)(Math.random() * (list.length - 2)) + 2];
	}
}
