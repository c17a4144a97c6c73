/*
 * Lists every registered pattern as a labelled grid and returns the chosen pattern's file path to
 * the caller. onCreate loads the registry from assets before inflating anything, because the
 * section count and labels come from it. Each grid's adapter and click listener receive this
 * activity and the pattern index. selectPattern stores the path under the "pattern_file_path"
 * extra, sets RESULT_OK and finishes.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamera.photoshake.util.DisplayUtil;
import com.quamera.photoshake_pro.R;

/**
 * パターンを選択するためのActivity。
 */
public class SelPatternActivity extends Activity {
    AssetManager assetManager;

    /**
     * 選択したパターンのパスを結果として返し、終了する。
     */
    final void selectPattern(String path) {
        Intent intent = new Intent();
        intent.putExtra("pattern_file_path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle(R.string.patterns);

        assetManager = getResources().getAssets();
        // The registry is reloaded on every onCreate, including after a configuration change.
        PatternRegistry.loadPatterns(assetManager);

        setContentView(R.layout.sel_pattern);
        LinearLayout container = (LinearLayout) findViewById(R.id.patterns_items);

        // パターン表示。
        for (int i = 0; i < PatternRegistry.getPatternCount(); i++) {
            // Inflating with a null parent drops the item root's layout params, so addView gives
            // it the container's defaults.
            ViewGroup item = (ViewGroup) getLayoutInflater().inflate(R.layout.patterns_item, null);
            TextView label = (TextView) item.findViewById(R.id.patterns_item_label);
            label.setText(PatternRegistry.getPatternName(i));
            GridView grid = (GridView) item.findViewById(R.id.patterns_item_grid);
            DisplayUtil.configureGrid(grid);
            grid.setAdapter(new PatternGridAdapter(this, this, i));
            grid.setOnItemClickListener(new PatternItemClickListener(this, i));
            container.addView(item);
        }
    }
}
