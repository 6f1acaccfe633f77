/*
 * Shows one saved strip: the record travels as a serializable argument, onCreateView fills the
 * four bubbles from it, and the options menu offers sharing or editing. Sharing draws the strip
 * view into a bitmap, writes it as a JPEG to the cache directory, and sends it through a chooser
 * with a content URI and the record's texts.
 */
package com.gartavan.yeeaah;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectViews;

import com.gartavan.yeeaah.db.YeahModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * A fragment that shows a comic strip about a YEAAAAHH!
 */
public class YeahFragment extends Fragment {

    @InjectViews({R.id.bubble1,R.id.bubble2,R.id.bubble3, R.id.bubble4})
    List<SizeAdjustingTextView> bubbles;

    /**
     * Stores the model under "yeahModel", the key that onCreateView, onOptionsItemSelected and
     * shareYeah read it back from.
     */
    public static YeahFragment get(YeahModel model)
    {
        YeahFragment result = new YeahFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("yeahModel",model);
        result.setArguments(arguments);
        return result;
    }

    /**
     * Fragments need a public no-argument constructor to be recreated by the system; the state
     * lives in the arguments instead.
     */
    public YeahFragment()
    {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_view_yeah, container, false);
        ButterKnife.inject(this, v);

        YeahModel model = (YeahModel)getArguments().getSerializable("yeahModel");

        // Bubbles are filled only when the model has exactly as many slots as there are bubbles;
        // otherwise they keep what the layout gives them.
        if(model!=null && model.size()==bubbles.size())
        {
            for(int i=0;i<bubbles.size();i++)
            {
                String text = model.getText(i);

                // Empty bubbles are set to GONE, so they take no space in the strip.
                if(TextUtils.isEmpty(text))
                {
                    bubbles.get(i).setVisibility(View.GONE);
                }else
                {
                    bubbles.get(i).setVisibility(View.VISIBLE);
                    bubbles.get(i).setText(model.getText(i));
                }
            }
        }

        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.yeahview, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_share)
        {
            shareYeah();
        } else if(item.getItemId() == R.id.action_edit)
        {
            // Opens the editor on this record's id so its texts are loaded for editing.
            YeahCreateActivity.start(getActivity(),((YeahModel)getArguments().getSerializable("yeahModel")).getId());
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareYeah()
    {
        FileOutputStream out = null;
        try {
            View comicStrip = getView().findViewById(R.id.comic_strip);
            // The bitmap takes the strip view's current width and height; a zero size makes
            // createBitmap throw, which lands in the catch below.
            Bitmap yeah = Bitmap.createBitmap(comicStrip.getWidth(), comicStrip.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(yeah);
            comicStrip.draw(c);
            out = new FileOutputStream(new File(getActivity().getCacheDir(), "yeah.jpg"));
            // 100 is the highest JPEG quality; the bitmap is recycled afterwards because only the
            // written file is shared.
            yeah.compress(Bitmap.CompressFormat.JPEG, 100 , out);
            out.flush();
            out.close();
            yeah.recycle();

            File file = new File(getActivity().getCacheDir(), "yeah.jpg");
            // The authority has to match a FileProvider declared for the app; it turns the cache
            // file into a content URI other apps can read.
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.sampledev.yeeaah.fileprovider",file);

            YeahModel yeahModel = (YeahModel)getArguments().getSerializable("yeahModel");
            // The subject is bubble 0's text, and the message puts bubble 0 on one line and
            // bubbles 1 to 3 together on the next.
            String title =yeahModel.getText(0);
            String message = "- "+yeahModel.getText(0)+"\n" +
                             "- "+yeahModel.getText(1)+" "+yeahModel.getText(2)+" "+yeahModel.getText(3)+
                             "\n\nYEEEAAAHH!!"+
                             "\n\n\n\n\nMade using YEEAAH! for Android https://play.google.com/store/apps/details?id=com.sampledev.yeeaah";

            // The read-permission flag lets whichever app is chosen open the content URI.
            Intent intent = ShareCompat.IntentBuilder.from(getActivity())
                    .setType("image/jpeg")
                    .setSubject(title)
                    .setText(message)
                    .setStream(uri)
                    .setChooserTitle("Share this YEAAAH!")
                    .createChooserIntent()
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }catch(Exception e){
            // Any failure is only logged, the image file is closed, and nothing is shared.
            e.printStackTrace();
            if(out!=null)
            {
                try { out.close(); } catch(Exception closeError) { closeError.printStackTrace(); }
            }
        }
    }
}
