/*
 * Displays one image attachment: the url extra is both the Glide source and, through its last path
 * segment, the toolbar title, so a path ending in /a/plan.png is titled plan.png.
 */
package com.quamevel.ui.fileOpen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quamevel.R;
import com.quamevel.databinding.FilesOpenImagesBinding;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.ui.base.AbstractAppActivity;

/**
 * Shows an image attachment fetched from its url; the title is the file name.
 */
public class FileOpenImageActivity extends AbstractAppActivity {

    public static Intent newIntent(String url) {
        Intent intent = new Intent(GlobalContext.getInstance(), FileOpenImageActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilesOpenImagesBinding binding = DataBindingUtil.setContentView(this, R.layout.files_open_images);
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing url gives an empty title instead of parsing null.
        binding.toolbarTitle.setText(url == null ? "" : Uri.parse(url).getLastPathSegment());
        // Glide shows the placeholder until the image arrives, and the load is tied to this
        // activity's lifecycle.
        Glide.with(this).load(url).placeholder(R.drawable.load_default_image).into(binding.imageView);
    }
}
