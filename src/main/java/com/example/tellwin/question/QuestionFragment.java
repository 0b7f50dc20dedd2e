/*
 * Lets the user take a photo or pick one from the album, and lists each photo's path on its own
 * line. Both requests are started on the host activity rather than the fragment, so their results
 * arrive in the activity, not here. The activity has to call onPhotoResult for a camera result and
 * addPhotoPath with a resolved path for an album result.
 */
package com.example.tellwin.question;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.example.tellwin.R;

import java.io.File;

/**
 * Photos from the camera (10001) or the album (10002), handed back by MainActivity.onActivityResult.
 */
public class QuestionFragment extends Fragment {

    /**
     * Set by takePhoto and read by onPhotoResult; it stays null until the camera is opened, so
     * onPhotoResult before that throws.
     */
    private File photoFile;
    private TextView photos;

    public QuestionFragment() {
        super(R.layout.fragment_question);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        photos = view.findViewById(R.id.photos);
        view.findViewById(R.id.camera).setOnClickListener(v -> takePhoto());
        view.findViewById(R.id.album).setOnClickListener(v -> getActivity().startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 10002));
    }

    private void takePhoto() {
        // The file is named after the current time in milliseconds, so a time of 1234 gives
        // 1234.jpg in app-private storage.
        photoFile = new File(getContext().getFilesDir(), System.currentTimeMillis() + ".jpg");
        // The camera app gets a FileProvider content Uri under the authority package name plus
        // .fileprovider, not a raw file path, so the manifest must declare a provider with that
        // authority.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".fileprovider", photoFile));
        getActivity().startActivityForResult(intent, 10001);
    }

    public void onPhotoResult() {
        addPhotoPath(photoFile.getPath());
    }

    public void addPhotoPath(String path) {
        // append keeps earlier entries, and each path ends with a newline.
        photos.append(path + "\n");
    }
}
