/*
 * Lists image, audio and video files from the "Photy" folder on external storage, newest first,
 * with one section per calendar day of last modification. onCreateView sets up the list and calls
 * getMediaFiles, which builds SectionModel entries for SectionRecyclerViewAdapter. The adapter
 * reports taps to onSavedItemClicked, which decodes the file into the shared Utils.savedBitmap. It
 * then opens Share_Activity with a type chosen from the file extension.
 */
package com.ia.photopp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.adapter.SectionRecyclerViewAdapter;
import com.ia.photopp.model.SectionModel;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SavedFragment extends Fragment implements SectionRecyclerViewAdapter.OnSavedItemClickedListener
{
    /**
     * A section with fewer paths than this is padded with "" entries up to this count, while a
     * larger section is left at its own size.
     */
    private static final int MAX_ITEMS = 6;

    private Context context;
    private RecyclerView recyclerView;
    private TextView noDataTextView;

    private void bindRecyclerView(View view)
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // At a density of 2.0, 16dp gives 32, so largePadding is 64 and smallPadding is 16. Left,
        // top and right padding are then 32 pixels, which equals 16dp.
        int largePadding = convertDpToPixel(16) * 2;
        int smallPadding = largePadding / 4;
        recyclerView.setPadding(smallPadding * 2, smallPadding * 2, smallPadding * 2, 0);
    }

    /**
     * Uses the system display metrics rather than a context, and truncates the result. For
     * example, 16dp at a density of 1.5 gives 24.0, which becomes 24.
     */
    public static int convertDpToPixel(int dp)
    {
        Resources r = Resources.getSystem();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    private void getMediaFiles()
    {
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photy";
        File directory = new File(folderPath);

        if (directory.exists() && directory.isDirectory())
        {
            // Matching is case-sensitive, so a name ending in ".JPG" is not listed.
            File[] list = directory.listFiles(new FileFilter()
            {
                @Override
                public boolean accept(File file)
                {
                    return file.getName().endsWith(".jpg")
                            || file.getName().endsWith(".png")
                            || file.getName().endsWith(".gif")
                            || file.getName().endsWith(".apng")
                            || file.getName().endsWith(".jpeg")
                            || file.getName().endsWith(".mp3")
                            || file.getName().endsWith(".mp4")
                            || file.getName().endsWith(".3gp")
                            || file.getName().endsWith(".avi");
                }
            });

            // listFiles can return null, for instance on an I/O error, and that case shows the
            // empty-state text just as an empty folder does.
            if (list == null || list.length == 0)
            {
                noDataTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else
            {
                noDataTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (list != null)
            {
                List<File> fileList = new ArrayList<>();
                for (int i = 0; i < list.length; i++)
                {
                    fileList.add(list[i]);
                }

                // Newest files first
                Collections.sort(fileList, new Comparator<File>()
                {
                    @Override
                    public int compare(File file, File file1)
                    {
                        // Compares the second file to the first, so later modification times sort
                        // earlier.
                        return Long.valueOf(file1.lastModified()).compareTo(file.lastModified());
                    }
                });

                ArrayList<String> savedPathList = new ArrayList<>();
                ArrayList<SectionModel> model = new ArrayList<>();

                String previousDate = "";
                // Section titles use this pattern in the default time zone, so files from the same
                // local day share a title.
                SimpleDateFormat sdf = new SimpleDateFormat("dd - MM - yyyy");

                // Group files into one section per day, padding each section with empty entries up to MAX_ITEMS
                for (int i = 0; i < fileList.size(); i++)
                {
                    Date date = new Date(fileList.get(i).lastModified());
                    String currentDate = sdf.format(date);

                    // A change of day closes the previous section: it is padded, added to the
                    // model, and a new list is started. On the first file the list is empty, so
                    // nothing is added.
                    if (!previousDate.equals(currentDate))
                    {
                        if (savedPathList.size() > 0)
                        {
                            // For example, two files on one day get four "" entries appended and
                            // become six, while eight files stay at eight.
                            if (savedPathList.size() <= MAX_ITEMS)
                            {
                                for (int k = 0; k < MAX_ITEMS; k++)
                                {
                                    if (savedPathList.size() < MAX_ITEMS)
                                        savedPathList.add("");
                                }
                            }
                            Log.e("TAG", "size " + savedPathList.size() + "previousDate " + previousDate);
                            model.add(new SectionModel(previousDate, savedPathList));
                        }
                        savedPathList = new ArrayList<>();
                        previousDate = currentDate;
                    }

                    savedPathList.add(fileList.get(i).getAbsolutePath());

                    // The last file closes the final section, because no later change of day would
                    // close it. With files A and B from one day and C from the previous day, the
                    // result is [A, B, and four blanks] followed by [C and five blanks].
                    if (i == fileList.size() - 1)
                    {
                        if (savedPathList.size() <= MAX_ITEMS)
                        {
                            for (int k = 0; k < MAX_ITEMS; k++)
                            {
                                if (savedPathList.size() < MAX_ITEMS)
                                    savedPathList.add("");
                            }
                        }
                        model.add(new SectionModel(currentDate, savedPathList));
                    }
                }
                SectionRecyclerViewAdapter adapter = new SectionRecyclerViewAdapter(context, model, this);
                recyclerView.setAdapter(adapter);
            }
        } else
        {
            noDataTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        context = container.getContext();
        noDataTextView = (TextView) view.findViewById(R.id.no_data_textview);
        noDataTextView.setText("No Files saved Yet");
        bindRecyclerView(view);
        getMediaFiles();

        return view;
    }

    @Override
    public void onSavedItemClicked(String selectedPath)
    {
        try
        {
            // Each retry decodes at a lower resolution if the previous attempt threw an Exception
            // or ran out of memory. An inSampleSize of 2 halves width and height, and 4 quarters them.
            Utils.savedBitmap = BitmapFactory.decodeFile(selectedPath);
        } catch (Exception | OutOfMemoryError e)
        {
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Utils.savedBitmap = BitmapFactory.decodeFile(selectedPath, options);
            } catch (Exception | OutOfMemoryError e2)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;

                Utils.savedBitmap = BitmapFactory.decodeFile(selectedPath, options);
            }

        }

        // Takes the text after the last "." as the extension; a path with no dot yields the whole
        // path.
        String[] ext = selectedPath.split("\\.");
        String format = ext[ext.length - 1];
        // jpg, png and jpeg files are all passed on as type "jpg". Listed types that match no
        // branch here, such as gif or 3gp, open nothing.
        if (format.endsWith("jpg") || format.endsWith("png") || format.endsWith("jpeg"))
        {
            Intent intent = new Intent(getActivity(), Share_Activity.class);
            intent.putExtra("temp_savedPath", selectedPath);
            intent.putExtra("fromviewfiles", "true");
            intent.putExtra("img_type", "jpg");
            startActivity(intent);
        } else if (format.endsWith("mp4") || format.endsWith("avi") || format.endsWith("mov"))
        {
            Intent intent = new Intent(getActivity(), Share_Activity.class);
            intent.putExtra("temp_savedPath", selectedPath);
            intent.putExtra("fromviewfiles", "true");
            intent.putExtra("img_type", "video");
            startActivity(intent);
        } else if (format.endsWith("mp3"))
        {
            Intent intent = new Intent(getActivity(), Share_Activity.class);
            intent.putExtra("temp_savedPath", selectedPath);
            intent.putExtra("fromviewfiles", "true");
            intent.putExtra("img_type", "audio");
            startActivity(intent);
        }
    }
}
