/*
 * Shows database search results in a RecyclerView and forwards a tapped result to the host
 * activity. When the view is created, a string read from SharedManager is searched at once if it
 * is non-empty, and setRecyclerLines can be called again later with new text, reusing one adapter
 * across searches. A tap on a third-level item looks up two strings for that position, stores them
 * and the position in SharedManager, then notifies the activity through FragmentTwoListener, so
 * the host activity must implement that interface.
 */
package com.selrevel.mafatih.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.adapter.SearchAdapter2;
import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.interfaces.RecyclerItemClick;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTwo extends Fragment implements RecyclerItemClick {

    @Override
    public void OnMainMenuItemClick(int position, String title) {

    }


    List<SecondMenuItemModel> secondMenuItemModels = new ArrayList<>();
    DbHandler dbHandler;
    RecyclerView linesRecycler;
    SearchAdapter2 searchAdapter;
    SharedManager sharedManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedManager = new SharedManager(requireActivity());
        dbHandler = DbHandler.getInstance(getActivity());
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_two, container, false);
        linesRecycler = view.findViewById(R.id.recyclerlines);

        String title = sharedManager.getFirstInstance();
        if (title != null && !title.isEmpty()) {
            setRecyclerLines(title);
        }

        return view;
    }

    public void setRecyclerLines(String searchText) {
        secondMenuItemModels.clear();
        // The field is replaced by the list from searchlines. A non-empty result creates the
        // adapter on the first search and resets it on later ones, and shows the list again if an
        // earlier empty search hid it.
        secondMenuItemModels = dbHandler.searchlines(searchText);
        if (secondMenuItemModels.size() > 0) {
            if (searchAdapter == null) {
                searchAdapter = new SearchAdapter2(getActivity(), secondMenuItemModels, this);
                linesRecycler.setAdapter(searchAdapter);
            } else searchAdapter.resetList(secondMenuItemModels);
            if (linesRecycler.getVisibility() != View.VISIBLE)
                linesRecycler.setVisibility(View.VISIBLE);
        } else {
            // With no matches, a not-found toast is shown and the list stays hidden until a later
            // search returns rows.
            if (searchAdapter != null) searchAdapter.notifyDataSetChanged();

            Toast.makeText(getActivity(), getResources().getString(R.string.not_found), Toast.LENGTH_SHORT).show();
            linesRecycler.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnSecondMenuItemClick(int position, int main, int submenu, String title) {

    }

    @Override
    public void OnThirdMenuItemClick(int position, String title) {
        ArrayList<String> list = DbHandler.getInstance(getActivity()).setTitleSearch(position);
        // setDescriptionItemName needs the first two entries of the list. If that fails, the error
        // is only printed, and the position is still stored and the activity still notified.
        try {
            sharedManager.setDescriptionItemName(list.get(0), list.get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedManager.setDescriptionItem(position);
        ((FragmentTwoListener) requireActivity()).onClickThirdMenuItem();

    }

    public interface FragmentTwoListener {
        void onClickThirdMenuItem();
    }
}
