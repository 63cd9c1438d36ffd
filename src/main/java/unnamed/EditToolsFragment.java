/*
 * Shows an editing panel whose row of buttons switches a ViewPager between twelve tool pages and
 * hands the current Editor to the page on screen. Lifecycle order matters: onCreate creates the
 * page list and reads the type argument, onViewCreated binds the views, builds the adapter through
 * setupTabs and applies selectedChoice, and onActivityCreated refreshes and restores any saved
 * choice. onClick and selectTab share one mapping from button id to page index, and
 * updateIconColors tints the chosen button. The editor reaches the page through onPageSelected or
 * refreshControls, where instanceof checks pick the matching setter; editor, tabAdapter and
 * selectedChoice are the state these paths share.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.TabItem_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;
import java.util.List;

public class EditToolsFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Shows the twelve pages built by setupTabs; onClick and selectTab pass an index in that page
     * order to setCurrentItem.
     */
    public ViewPager viewPager;
    /**
     * Set through setSticker or updateFragment and may be null; while it is null no page is given
     * a target.
     */
    public Editor editor;
    /**
     * Created empty in onCreate and refilled on every setupTabs call, which only builds the
     * adapter when this list is non-null.
     */
    public List<TabItem_fpm> tabItems;
    /**
     * Null until setupTabs first runs. selectTab checks for that, but onPageSelected and
     * updateFragment use it without a check whenever editor is non-null.
     */
    public TabPagerAdapter tabAdapter;
    public int type;
    public LinearLayout layControls;
    public LinearLayout layColors;
    public LinearLayout layColorsStroke;
    public LinearLayout layFonts;
    public LinearLayout layFontsCurve;
    public LinearLayout layFontsSpacing;
    public LinearLayout layFontsOpacity;
    public LinearLayout layShadowControl;
    public LinearLayout layBackground;
    public LinearLayout layRotation;
    public LinearLayout layFontsCurveControl;
    /**
     * Holds a view id, not a page index. The default makes a first display highlight the Edit
     * button and show page 0.
     */
    public int selectedChoice = R.id.lay_controls_control_id;

    public ImageView imageTextControl;
    public ImageView imageColorControl;
    public ImageView imageColorStrokeControl;
    public ImageView imageFontControl;
    public ImageView imageFontAlign;
    public ImageView imageFontSpacing;
    public ImageView imageFontOpacity;
    public ImageView imageShadowControl;
    public ImageView imageSize;
    public ImageView imageRotationControl;
    public ImageView imageFontCurveControl;

    public TextView textTextControls;
    public TextView textFontsControl;
    public TextView textColo;
    public TextView textFontStyle;
    public TextView textFontCurve;
    public TextView textFontSpacing;
    public TextView textShadowControl;
    public TextView textColorsControl;
    public TextView textFontRotation;
    public TextView textBackgroundControl;
    public TextView textFontsCurveControl;



    /**
     * Hides this fragment with a slide animation through the activity's fragment manager; the
     * fragment is hidden, not removed, so its views and pages stay in place.
     */
    private void hidePanel(View view) {
        FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();

        // setCustomAnimations affects only the operations added after it, so it has to come before
        // hide.
        tr.setCustomAnimations(R.anim.anim_slide_up_new, R.anim.anim_slide_down_view);
        tr.hide(this);

        try {
            // If commit throws, for example after the activity has saved its state, the exception
            // is printed and the panel stays visible.
            tr.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The type goes into the arguments bundle under "type" and is read back in onCreate, with 0 if it is
     * missing.
     */
    public static EditToolsFragment newInstance(int type)
    {
        EditToolsFragment pane = new EditToolsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        pane.setArguments(args);

        return pane;
    }


    /**
     * Stores the selected button id so that onActivityCreated can restore the same tab after the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("curChoice", selectedChoice);
    }



    @Override
    public void setSticker(Editor editor)
    {
        // Only stores the reference; pages see the new editor when refreshControls, updateFragment
        // or a page change passes it on.
        this.editor = editor;

    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each lookup expects the id in the layout inflated by onCreateView; a missing id gives
        // null, and the listener and color calls below would then throw.
        imageTextControl = view.findViewById(R.id.imgTextControl_id);
        imageColorControl = view.findViewById(R.id.imgColorControl_id);
        imageColorStrokeControl = view.findViewById(R.id.imgColorStrokeControl_id);
        imageFontControl = view.findViewById(R.id.imgFontControl_id);
        imageFontAlign = view.findViewById(R.id.imgFontAlign_id);
        imageFontSpacing = view.findViewById(R.id.imgFontSpacing_id);
        imageFontOpacity = view.findViewById(R.id.imgFontOpacity_id);
        imageShadowControl = view.findViewById(R.id.imgShadowControl_id);
        imageSize = view.findViewById(R.id.imgSize_id);
        imageFontCurveControl = view.findViewById(R.id.imgFontCurveControl_id);

        imageRotationControl = view.findViewById(R.id.imgRotationControl_id);
        layFontsCurveControl = view.findViewById(R.id.lay_fonts_curve_control_id);




        layControls = view.findViewById(R.id.lay_controls_control_id);
        layColors = view.findViewById(R.id.lay_colors_control_id);
        layColorsStroke = view.findViewById(R.id.lay_colors_stroke_control_id);
        layFonts = view.findViewById(R.id.lay_fonts_control_id);
        layFontsCurve = view.findViewById(R.id.lay_fonts_Curve_id);
        layFontsSpacing = view.findViewById(R.id.lay_fonts_Spacing_id);
        layFontsOpacity = view.findViewById(R.id.lay_fonts_opacity_id);
        layShadowControl =view.findViewById(R.id.lay_shadow_control_id);
        layBackground =view.findViewById(R.id.lay_backgnd_control_id);
        layRotation =view.findViewById(R.id.lay_rotation_id);

        // Every button container goes to onClick, which tells them apart by view id.
        layControls.setOnClickListener(this);
        layColors.setOnClickListener(this);
        layColorsStroke.setOnClickListener(this);
        layFonts.setOnClickListener(this);
        layFontsCurve.setOnClickListener(this);
        layFontsSpacing.setOnClickListener(this);
        layShadowControl.setOnClickListener(this);
        layFontsOpacity.setOnClickListener(this);
        layBackground.setOnClickListener(this);
        layRotation.setOnClickListener(this);
        layFontsCurveControl.setOnClickListener(this);


        textFontsCurveControl = view.findViewById(R.id.txt_fontscurve_control_id);
        textTextControls = view.findViewById(R.id.txt_text_controls_id);
        textFontsControl = view.findViewById(R.id.txt_fonts_control_id);

        textFontStyle = view.findViewById(R.id.txt_fonts_Style_id);
        textFontSpacing = view.findViewById(R.id.txt_fonts_Spacing_id);
        textFontCurve = view.findViewById(R.id.txt_fonts_curve_id);
        textColorsControl = view.findViewById(R.id.txt_colors_control_id);
        textColo = view.findViewById(R.id.txt_colo_id);
        textShadowControl = view.findViewById(R.id.txt_shadow_control_id);
        textBackgroundControl = view.findViewById(R.id.txt_bg_control_id);
        textFontRotation = view.findViewById(R.id.txt_fonts_rotation_id);

        ImageView btnClose = view.findViewById(R.id.btn_close_id);
        viewPager = view.findViewById(R.id.viewpager_id);

        btnClose.setVisibility(View.VISIBLE);
        // The close button only hides the panel; it does not clear editor or selectedChoice.
        btnClose.setOnClickListener(v -> hidePanel(v));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Hands the current editor to the page that is now shown
            @Override
            public void onPageSelected(int position) {
                if (editor != null) {
                    // The page's type, not its index, picks the setter, so reordering setupTabs
                    // does not change which target a page gets. ZoomFragment receives
                    // editor.getZoomTarget() instead of the editor itself.
                    Fragment fragment = tabAdapter.getItem(viewPager.getCurrentItem());

                    if (fragment instanceof RotationFragment)
                        ((RotationFragment) fragment).setRotationTarget(editor);
                    else if (fragment instanceof AlignmentFragment)
                        ((AlignmentFragment) fragment).setAlignmentTarget(editor);
                    else if (fragment instanceof StrokeColorFragment)
                        ((StrokeColorFragment) fragment).setStrokeColorTarget(editor);
                    else if (fragment instanceof ShadowFragment)
                        ((ShadowFragment) fragment).setShadowTarget(editor);
                    else if (fragment instanceof ZoomFragment)
                        ((ZoomFragment) fragment).setZoomTarget(editor.getZoomTarget());
                    else if (fragment instanceof FontPickerFragment)
                        ((FontPickerFragment) fragment).setEditor(editor);
                    else if (fragment instanceof OpacityFragment)
                        ((OpacityFragment) fragment).setOpacityTarget(editor);
                    else if (fragment instanceof LetterSpacingFragment) {

                        // The letter and line spacing pages get the editor only when it has text
                        // content; otherwise they keep whatever target they had before.
                        if(editor.getTextContent() != null)
                            ((LetterSpacingFragment) fragment).setLetterSpacingTarget(editor);

                    } else if (fragment instanceof LineSpacingFragment) {
                        if(editor.getTextContent() != null)
                            ((LineSpacingFragment) fragment).setLineSpacingTarget(editor);
                    }
                }
            }
        });

        // At this point tabItems is non-null, because onCreate created it, so the page list is rebuilt
        // and a new adapter is set.
        setupTabs(type);

        // Applies the current choice so the highlighted button matches the visible page; a saved
        // choice is restored and applied in onActivityCreated.
        selectTab(selectedChoice);
    }
    /**
     * Resets all eleven icons and eleven labels to white, then tints one icon and label pair with
     * colorAccent. It needs the views bound in onViewCreated. Example: lay_fonts_Curve_id leaves
     * everything white except textFontCurve and imageFontAlign.
     */
    public void updateIconColors(int choice)
    {


        imageTextControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageColorControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageColorStrokeControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageFontControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageFontAlign.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageFontSpacing.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageFontOpacity.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageShadowControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageSize.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageRotationControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        imageFontCurveControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

        textTextControls.setTextColor(getResources().getColor(R.color.white));
        textColo.setTextColor(getResources().getColor(R.color.white));
        textFontsControl.setTextColor(getResources().getColor(R.color.white));

        textFontStyle.setTextColor(getResources().getColor(R.color.white));
        textFontCurve.setTextColor(getResources().getColor(R.color.white));
        textFontSpacing.setTextColor(getResources().getColor(R.color.white));

        textColorsControl.setTextColor(getResources().getColor(R.color.white));
        textShadowControl.setTextColor(getResources().getColor(R.color.white));
        textBackgroundControl.setTextColor(getResources().getColor(R.color.white));
        textFontRotation.setTextColor(getResources().getColor(R.color.white));
        textFontsCurveControl.setTextColor(getResources().getColor(R.color.white));




        // Pairs are chosen per branch, not by field name: the opacity button tints textFontStyle,
        // and the background button tints imageSize.
        if (choice == R.id.lay_controls_control_id)
        {
            textTextControls.setTextColor(getResources().getColor(R.color.colorAccent));
            imageTextControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_colors_control_id)
        {
            textColorsControl.setTextColor(getResources().getColor(R.color.colorAccent));
            imageColorControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_colors_stroke_control_id)
        {
            textColo.setTextColor(getResources().getColor(R.color.colorAccent));
            imageColorStrokeControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_backgnd_control_id)
        {
            textBackgroundControl.setTextColor(getResources().getColor(R.color.colorAccent));
            imageSize.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_fonts_Curve_id)
        {
            textFontCurve.setTextColor(getResources().getColor(R.color.colorAccent));
            imageFontAlign.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_fonts_Spacing_id)
        {
            textFontSpacing.setTextColor(getResources().getColor(R.color.colorAccent));
            imageFontSpacing.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_fonts_opacity_id)
        {
            textFontStyle.setTextColor(getResources().getColor(R.color.colorAccent));
            imageFontOpacity.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_fonts_control_id)
        {
            textFontsControl.setTextColor(getResources().getColor(R.color.colorAccent));
            imageFontControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_rotation_id)
        {
            textFontRotation.setTextColor(getResources().getColor(R.color.colorAccent));
            imageRotationControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else if(choice == R.id.lay_fonts_curve_control_id)
        {
            textFontsCurveControl.setTextColor(getResources().getColor(R.color.colorAccent));
            imageFontCurveControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else
        {
            // Any id that fails every test above ends up here, because there is no explicit shadow
            // test. Both callers pass only ids they map to a page, so in practice this branch
            // serves lay_shadow_control_id.
            textShadowControl.setTextColor(getResources().getColor(R.color.colorAccent));
            imageShadowControl.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));

        }

    }

    /**
     * Maps a button id to the same page index as onClick. An id that matches no button leaves both
     * the page and the colors unchanged.
     */
    public void selectTab(int choice)
    {
        if (tabAdapter != null)
        {
            // Passing the field to setSticker stores the same value again. The adapter is then told
            // its data may have changed.
            setSticker(editor);
            tabAdapter.notifyDataSetChanged();
        }

        if(choice == R.id.lay_controls_control_id)
        {
            updateIconColors(choice);
            // false switches the page without a smooth scroll. When the index changes, the
            // ViewPager still calls onPageSelected, which hands the editor to the new page.
            viewPager.setCurrentItem(0, false);
        }

        else if(choice == R.id.lay_fonts_control_id)
        {

            updateIconColors(choice);
            viewPager.setCurrentItem(1, false);
        }
        else if(choice == R.id.lay_fonts_Curve_id)
        {
            updateIconColors(choice);
            viewPager.setCurrentItem(2, false);
        }
        else if(choice == R.id.lay_colors_control_id)
        {
            updateIconColors(choice);
            viewPager.setCurrentItem(3, false);
        }
        else if(choice == R.id.lay_colors_stroke_control_id)
        {
            updateIconColors(choice);
            viewPager.setCurrentItem(4, false);
        }

        else if(choice == R.id.lay_shadow_control_id)
        {
            updateIconColors(choice);
            viewPager.setCurrentItem(5, false);
        }
        else if(choice == R.id.lay_fonts_opacity_id)
        {
            updateIconColors(choice);
            // No button in this method or in onClick leads to index 6, the Shadow Color page, so
            // opacity goes to 7 right after shadow at 5.
            viewPager.setCurrentItem(7, false);
        }
        else if(choice == R.id.lay_backgnd_control_id)
        {
            updateIconColors(choice);
            viewPager.setCurrentItem(8, false);
        }
        else if(choice == R.id.lay_rotation_id)
        {
            updateIconColors(choice);
            viewPager.setCurrentItem(9, false);
        }
        else if(choice == R.id.lay_fonts_Spacing_id)
        {
            updateIconColors(choice);
            viewPager.setCurrentItem(10, false);
        }
        else if(choice == R.id.lay_fonts_curve_control_id)
        {
            updateIconColors(choice);
            // An id matching none of these branches changes neither the page nor the colors.
            viewPager.setCurrentItem(11, false);
        }



    }


    /**
     * Sends the stored editor to the current page again; with a null editor nothing happens.
     */
    public void refreshControls()
    {
        updateFragment(editor);
    }

    /**
     * Every call replaces all twelve pages with new fragment instances and a new adapter. The
     * TabItem ids run from 1 to 12, one above the page index used by onClick and selectTab, so
     * Opacity with id 8 sits at index 7.
     */
    public void setupTabs(int type)
    {
        if (tabItems != null)
        {
            tabItems.clear();
            setSticker(editor);
            tabItems.add(new TabItem_fpm(1, "Edit", true, new EditFragment()));
            tabItems.add(new TabItem_fpm(2, "Font", false, new FontPickerFragment()));
            tabItems.add(new TabItem_fpm(3, "Alignment", false, new AlignmentFragment()));
            tabItems.add(new TabItem_fpm(4, "Color", false, new ColorFragment()));
            tabItems.add(new TabItem_fpm(5, "Stroke Color", false, new StrokeColorFragment()));
            tabItems.add(new TabItem_fpm(6, "Shadow", false, new ShadowFragment()));
            tabItems.add(new TabItem_fpm(7, "Shadow Color", false, new ShadowColorFragment()));
            tabItems.add(new TabItem_fpm(8, "Opacity", false, new OpacityFragment()));
            tabItems.add(new TabItem_fpm(9, "Zoom", false, new ZoomFragment()));
            tabItems.add(new TabItem_fpm(10, "Rotation", false, new RotationFragment()));
            tabItems.add(new TabItem_fpm(11, "Letter Spacing", false, new LetterSpacingFragment()));
            tabItems.add(new TabItem_fpm(12, "Line Spacing", false, new LineSpacingFragment()));

            // The adapter uses the child fragment manager, so the pages are nested inside this
            // fragment's lifecycle.
            tabAdapter = new TabPagerAdapter(getChildFragmentManager(), tabItems);
            viewPager.setAdapter(tabAdapter);
        }
        // If tabItems was still null when this ran, tabAdapter would also be null, so this
        // requires onCreate to have run first.
        tabAdapter.notifyDataSetChanged();
        // Runs after setAdapter so that updateFragment can look up the page at the current index.
        refreshControls();
    }

    /**
     * Replaces the stored editor, then passes it to the current page. Unlike onPageSelected it has
     * no branch for StrokeColorFragment or ShadowFragment, so those pages receive the editor only
     * when they become selected. EditFragment, ColorFragment and ShadowColorFragment have no
     * branch in either place.
     */
    public void updateFragment(Editor editor)
    {
        this.editor = editor;

        // A null editor is still stored but goes to no page, so each page keeps its earlier
        // target.
        if (editor != null) {

            Fragment fragment = tabAdapter.getItem(viewPager.getCurrentItem());

            if (fragment instanceof RotationFragment)
                ((RotationFragment) fragment).setRotationTarget(editor);
            else if (fragment instanceof AlignmentFragment)
                ((AlignmentFragment) fragment).setAlignmentTarget(editor);
            else if (fragment instanceof ZoomFragment)
                ((ZoomFragment) fragment).setZoomTarget(editor.getZoomTarget());
            else if (fragment instanceof FontPickerFragment)
                ((FontPickerFragment) fragment).setEditor(editor);
            else if (fragment instanceof OpacityFragment)
                ((OpacityFragment) fragment).setOpacityTarget(editor);
            else if(fragment instanceof LetterSpacingFragment)
            {
                if(editor.getTextContent() != null)
                    ((LetterSpacingFragment) fragment).setLetterSpacingTarget(editor);
            }
            else if(fragment instanceof LineSpacingFragment)
            {
                if(editor.getTextContent() != null)
                    ((LineSpacingFragment) fragment).setLineSpacingTarget(editor);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Refreshes before restoring selectedChoice; the restored choice is then shown through
        // selectTab.
        refreshControls();

        if (savedInstanceState != null)
        {
            selectedChoice = savedInstanceState.getInt("curChoice", R.id.lay_controls_control_id);
            selectTab(selectedChoice);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must exist before onViewCreated calls setupTabs, because that is the only place the
        // adapter is created.
        tabItems = new ArrayList<>();

        // getArguments() is null when the fragment was created without newInstance or another
        // setArguments call, and this line would then throw.
        type = getArguments().getInt("type", 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.lay_fragment_main_edit, container, false);

    }

    @Override
    public void onClick(View v)
    {
        // The id is recorded even when it matches no branch below, so onSaveInstanceState may save an id that
        // selectTab ignores.
        selectedChoice = v.getId();
        // This mapping must stay in step with selectTab and with the page order in setupTabs.
        // Unlike selectTab, it does not call setSticker or refresh the adapter.
        if(v.getId() == R.id.lay_controls_control_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(0, false);
        }
        else if(v.getId() == R.id.lay_fonts_control_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(1, false);
        }
        else if(v.getId() == R.id.lay_fonts_Curve_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(2, false);
        }
        else if(v.getId() == R.id.lay_colors_control_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(3, false);
        }
        else if(v.getId() == R.id.lay_colors_stroke_control_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(4, false);
        }

        else if(v.getId() == R.id.lay_shadow_control_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(5, false);
        }
        else if(v.getId() == R.id.lay_fonts_opacity_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(7, false);
        }
        else if(v.getId() == R.id.lay_backgnd_control_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(8, false);
        }
        else if(v.getId() == R.id.lay_rotation_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(9, false);
        }
        else if(v.getId() == R.id.lay_fonts_Spacing_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(10, false);
        }

        else if(v.getId() == R.id.lay_fonts_curve_control_id)
        {
            updateIconColors(v.getId());
            viewPager.setCurrentItem(11, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
