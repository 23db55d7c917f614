/*
 * This is a debug-only screen for choosing which backend URLs and SSL mode the app uses; it saves
 * the choice and then restarts the process. On create it shows the current mode and security mode,
 * then sends one settings request per configured settings URL. Results land in serverConfigs and
 * loadedStates. Once every request has answered, the progress dialog closes and all selections are
 * recomputed. Each button opens a single-choice dialog built from Client entries (settings URLs
 * and trade configs) merged with Server entries (loaded ServerConfig), with same-value duplicates
 * collapsed toward the higher priority. Apply writes a UrlModeConfig as JSON to private
 * preferences and restarts, and Reset does the same with an empty UrlModeConfig.
 */
package com.mirovel.android.core.urlmodeselection;

import core.LayoutIds;
import core.ViewIds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.config.urlmode.ServerConfig;
import app.config.urlmode.ServerEntry;
import app.config.urlmode.UrlModeConfig;

import app.network.SslMode;


import app.util.StringUtils;

import app.threading.TaskScheduler;

import com.mirovel.android.core.configuration.model.TradeConfig;
import com.mirovel.android.core.configuration.model.UrlMode;

import core.MirovelCore;

import format.number.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class URLModeSelectionActivity extends Activity {

    /**
     * Maps an item to the text shown for it in a choice dialog.
     */
    private interface LabelProvider<T> {

        CharSequence getText(T item);

    }

    /**
     * Receives the item tapped in a choice dialog.
     */
    private interface ItemChooser<T> {

        void choose(T item);

    }

    private ProgressDialog progressDialog;

    private Button modeButton;
    private Button settingsUrlButton;
    private Button dataUrlButton;
    private Button tradeUrlButton;
    private Button traderIdButton;
    private Button traderWebLoginButton;
    private Button sslVerifyButton;
    private Button closeButton;
    private Button applyButton;
    private Button resetButton;

    /**
     * This is the mode shown on the mode button. It decides which buttons are enabled and which
     * entries resolveSelectedUrls picks.
     */
    private UrlMode selectedMode;
    /**
     * These are the current picks. resolveSelectedUrls replaces all five, and onApplyClicked reads
     * getValue from each and also getLabel from tradeUrl.
     */
    private ServerEntry settingsUrl;
    private ServerEntry dataUrl;
    private ServerEntry tradeUrl;
    private ServerEntry traderId;
    private ServerEntry traderWebLoginUrl;
    /**
     * Holds either Default or an SslMode name. onCreate overwrites it with the current security
     * mode name.
     */
    private String sslVerifyType = "Default";

    /**
     * One flag per requested mode: false when its request is sent, true once it answers, whether
     * or not the answer succeeded.
     */
    private Map<UrlMode,Boolean> loadedStates = new HashMap<>();
    /**
     * Holds only modes whose request returned a non-null config. All four server-based option
     * builders read every entry here.
     */
    private Map<UrlMode,ServerConfig> serverConfigs = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen closes at once unless the core module reports a debuggable build.
        boolean urlMode = MirovelCore.getCoreModule().isDebuggable();

        if (!urlMode) {
            finish();
            return;
        }

        setContentView(LayoutIds.layoutId);

        progressDialog = new ProgressDialog(URLModeSelectionActivity.this);

        modeButton = findViewById(ViewIds.mode);
        settingsUrlButton = findViewById(ViewIds.settingsUrl);
        dataUrlButton = findViewById(ViewIds.dataUrl);
        tradeUrlButton = findViewById(ViewIds.tradeUrl);
        traderIdButton = findViewById(ViewIds.traderId);
        traderWebLoginButton = findViewById(ViewIds.traderWebLogin);
        sslVerifyButton = findViewById(ViewIds.sslVerify);
        applyButton = findViewById(ViewIds.apply);
        closeButton = findViewById(ViewIds.close);
        resetButton = findViewById(ViewIds.reset);

        selectedMode = MirovelCore.getUrlMode();

        // Buttons and selections are first set from client settings alone. They are recomputed
        // after the server configs arrive.
        updateButtonsEnabled();
        resolveSelectedUrls();

        modeButton.setText(selectedMode.name());

        modeButton.setOnClickListener(this::onModeClicked);
        settingsUrlButton.setOnClickListener(this::onSettingsUrlClicked);
        dataUrlButton.setOnClickListener(this::onDataUrlClicked);
        tradeUrlButton.setOnClickListener(this::onTradeUrlClicked);
        traderIdButton.setOnClickListener(this::onTraderIdClicked);
        traderWebLoginButton.setOnClickListener(this::onTraderWebLoginClicked);
        // The initial SSL label comes from the current security mode, not from the Default field
        // value.
        sslVerifyType = MirovelCore.getSettings().getSecurityMode().name();
        sslVerifyButton.setText(sslVerifyType);
        sslVerifyButton.setOnClickListener(this::onSslVerifyClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
        applyButton.setOnClickListener(this::onApplyClicked);
        // Reset saves a UrlModeConfig built with no arguments, then closes and restarts, the same
        // sequence Apply uses.
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveSettings(new UrlModeConfig());

                finish();

                restartApp();
            }

        });

        // Loading starts last, after the listeners and initial labels are in place, so completion
        // callbacks find the buttons ready.
        loadServerConfigs();

    }

    private void onModeClicked(View view) {
        URLModeSelectionActivity self = this;

        // Picking a mode goes through setMode, which re-enables buttons and rebuilds every
        // selection.
        showSingleChoiceDialog("Select URL Mode", Arrays.asList(UrlMode.values()),
                UrlMode::name, self::setMode);
    }

    private void onSettingsUrlClicked(View view) {
        URLModeSelectionActivity self = this;

        showSingleChoiceDialog("Select Settings URL", buildSettingsUrlOptions(),
                ServerEntry::toHtmlLabel, self::setSettingsUrl);
    }

    private void onDataUrlClicked(View view) {
        URLModeSelectionActivity self = this;

        showSingleChoiceDialog("Select Data URL", buildDataUrlOptions(),
                ServerEntry::toHtmlLabel, self::setDataUrl);
    }

    private void onTradeUrlClicked(View view) {
        URLModeSelectionActivity self = this;

        showSingleChoiceDialog("Select Trade URL", buildTradeUrlOptions(),
                ServerEntry::toHtmlLabel, self::setTradeUrl);
    }

    private void onTraderIdClicked(View view) {
        URLModeSelectionActivity self = this;

        showSingleChoiceDialog("Select Trader Id", buildTraderIdOptions(),
                ServerEntry::toHtmlLabel, self::setTraderId);
    }

    private void onTraderWebLoginClicked(View view) {
        URLModeSelectionActivity self = this;

        showSingleChoiceDialog("Select Trader Web Login URL", buildTraderWebLoginOptions(),
                ServerEntry::toHtmlLabel, self::setTraderWebLoginUrl);
    }

    private void onSslVerifyClicked(View view) {
        URLModeSelectionActivity self = this;

        // The list is fixed: Default, then the VERIFY and PINNED names of SslMode.
        List<String> items = new ArrayList<>();

        items.add("Default");
        items.add(SslMode.VERIFY.name());
        items.add(SslMode.PINNED.name());

        showSingleChoiceDialog("Select SSL Verify Type", items,
                URLModeSelectionActivity::asText, self::setSslVerifyType);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onApplyClicked(View view) {
        // All five ServerEntry fields must be non-null here. resolveSelectedUrls sets each of them
        // in onCreate, so Apply works even before the server configs load.
        UrlModeConfig urlModeConfig = new UrlModeConfig(selectedMode.name(), settingsUrl.getValue(),
                dataUrl.getValue(), tradeUrl.getValue(), tradeUrl.getLabel(), new ArrayList<>(),
                traderId.getValue(), traderWebLoginUrl.getValue(), sslVerifyType);

        // Saving comes before finish and restart. saveSettings uses commit, which writes
        // synchronously, so the JSON is stored before the process exits.
        saveSettings(urlModeConfig);

        finish();

        restartApp();
    }

    /**
     * Shows the progress dialog, then for each mode with a settings URL marks it unloaded and
     * sends a new request built through UrlModeComponent.
     */
    private void loadServerConfigs() {
        showProgress();

        for (Map.Entry<UrlMode,String> setting : MirovelCore.getSettings().getSettingsUrls().entrySet()) {
            // The flag is registered before the request is executed, so the completion check also
            // waits for this mode.
            loadedStates.put(setting.getKey(), false);

            String from = "Server: " + setting.getKey().name();
            String data = setting.getValue();

            UrlModeSettingsRequest urlModeSettingsRequest = UrlModeComponent.builder()
                    .appComponent(MirovelCore.getCoreModule())
                    .module(MirovelCore.getLoader())
                    .build()
                    .getUrlModeSelection();

            // The from parameter is a readable tag such as "Server: TEST", and data is that mode's
            // settings URL.
            urlModeSettingsRequest.setParams(from, data);

            UrlMode id = setting.getKey();

            // The listener captures this mode so each result is stored under the mode that
            // requested it.
            urlModeSettingsRequest.setListener(config -> onServerConfigLoaded(id, config));

            // Each request is run by the executor returned from createLogger on the core module.
            MirovelCore.getCoreModule()
                    .createLogger()
                    .execute(urlModeSettingsRequest);
        }
    }

    /**
     * May run off the main thread, so the completion check is posted to the main thread. A failed
     * load (null) counts as loaded but adds no server entries.
     */
    private void onServerConfigLoaded(UrlMode mode, ServerConfig config) {
        loadedStates.put(mode, true);
        if (config != null) serverConfigs.put(mode, config);

        TaskScheduler.post(null, this::onServerConfigsLoaded);
    }

    /**
     * Proceeds only while the progress dialog is showing, so callbacks arriving after dismissal
     * change nothing. Example: TEST and PROD are requested and TEST answers first; PROD is still
     * false, so the dialog stays. When PROD answers, both are true, so the dialog closes and the
     * selections are rebuilt.
     */
    private void onServerConfigsLoaded() {
        try {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                boolean allLoaded = true;

                for (Map.Entry<UrlMode,Boolean> state : loadedStates.entrySet()) {
                    if (!state.getValue()) {
                        allLoaded = false;
                    }
                }

                if (allLoaded) {
                    progressDialog.dismiss();

                    updateButtonsEnabled();

                    resolveSelectedUrls();
                }
            }
        } catch (Exception e) {
            // Failures are printed, not rethrown, so a bad config never crashes the main thread
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * Switching mode discards manual picks, because resolveSelectedUrls rebuilds all five
     * selections for the new mode.
     */
    private void setMode(UrlMode mode) {
        selectedMode = mode;

        modeButton.setText(selectedMode.name());

        updateButtonsEnabled();
        resolveSelectedUrls();
    }

    /**
     * Each setter updates the button text and the field together, keeping the label in line with
     * the stored choice.
     */
    private void setSettingsUrl(ServerEntry option) {
        settingsUrlButton.setText(option.toHtmlLabel());
        settingsUrl = option;
    }

    /**
     * This placeholder is the first item of every option list and the last-resort selection. It is
     * built with CUSTOM and Default for every string argument.
     */
    private ServerEntry defaultOption() {
        return new ServerEntry(UrlMode.CUSTOM, "Default", "Default", "Default", "Default");
    }

    private void setDataUrl(ServerEntry option) {
        dataUrlButton.setText(option.toHtmlLabel());
        dataUrl = option;
    }

    private void setTradeUrl(ServerEntry option) {
        tradeUrlButton.setText(option.toHtmlLabel());
        tradeUrl = option;
    }

    private void setTraderId(ServerEntry option) {
        traderIdButton.setText(option.toHtmlLabel());
        traderId = option;
    }

    private void setTraderWebLoginUrl(ServerEntry option) {
        traderWebLoginButton.setText(option.toHtmlLabel());
        traderWebLoginUrl = option;
    }

    private void setSslVerifyType(String type) {
        sslVerifyButton.setText(type);
        sslVerifyType = type;
    }

    private void updateButtonsEnabled() {
        // Only CUSTOM allows editing the five URL buttons. Other modes disable them and dim them
        // to 30% opacity, while the mode and SSL buttons stay untouched.
        if (selectedMode != UrlMode.CUSTOM) {
            settingsUrlButton.setEnabled(false);
            dataUrlButton.setEnabled(false);
            tradeUrlButton.setEnabled(false);
            traderIdButton.setEnabled(false);
            traderWebLoginButton.setEnabled(false);
            settingsUrlButton.setAlpha(0.3f);
            dataUrlButton.setAlpha(0.3f);
            tradeUrlButton.setAlpha(0.3f);
            traderIdButton.setAlpha(0.3f);
            traderWebLoginButton.setAlpha(0.3f);
        } else {
            settingsUrlButton.setEnabled(true);
            dataUrlButton.setEnabled(true);
            tradeUrlButton.setEnabled(true);
            traderIdButton.setEnabled(true);
            traderWebLoginButton.setEnabled(true);
            settingsUrlButton.setAlpha(1.0f);
            dataUrlButton.setAlpha(1.0f);
            tradeUrlButton.setAlpha(1.0f);
            traderIdButton.setAlpha(1.0f);
            traderWebLoginButton.setAlpha(1.0f);
        }
    }

    /**
     * Resolves each of the five selections for selectedMode in source order. It then replaces each
     * with the matching entry from its option list and refreshes the button labels.
     */
    private void resolveSelectedUrls() {
        Map<UrlMode,String> settings = MirovelCore.getSettings().getSettingsUrls();
        TradeConfig tradeConfig = MirovelCore.getSettings().getTradeConfigs().get(selectedMode);
        ServerConfig serverConfig = serverConfigs.get(selectedMode);

        // CUSTOM without its own settings URL falls back to TEST, then DEV, then PROD
        if ((selectedMode == UrlMode.CUSTOM) && !settings.containsKey(UrlMode.CUSTOM) && settings.containsKey(UrlMode.TEST)) {
            // Example: CUSTOM is selected and settings URLs exist only for TEST and PROD, so the
            // TEST URL is used.
            settingsUrl = new ServerEntry(selectedMode,"Client","settingsURL",settings.get(UrlMode.TEST),"");
        } else if ((selectedMode == UrlMode.CUSTOM) && !settings.containsKey(UrlMode.CUSTOM) && settings.containsKey(UrlMode.DEV)) {
            settingsUrl = new ServerEntry(selectedMode,"Client","settingsURL",settings.get(UrlMode.DEV),"");
        } else if ((selectedMode == UrlMode.CUSTOM) && !settings.containsKey(UrlMode.CUSTOM) && settings.containsKey(UrlMode.PROD)) {
            settingsUrl = new ServerEntry(selectedMode,"Client","settingsURL",settings.get(UrlMode.PROD),"");
        } else if (settings.containsKey(selectedMode)) {
            settingsUrl = new ServerEntry(selectedMode,"Client","settingsURL",settings.get(selectedMode),"");
        } else {
            // This branch is reached only when the mode has no settings URL of its own and, for
            // CUSTOM, none of TEST, DEV or PROD has one either.
            settingsUrl = defaultOption();
        }

        // This field and the three below prefer the key in this mode's client trade config. They
        // fall back to the non-empty value from the loaded server config, then to the Default
        // placeholder.
        if (tradeConfig != null && tradeConfig.hasKey("dataURL")) {
            dataUrl = new ServerEntry(selectedMode,"Client","dataURL",tradeConfig.getValue("dataURL"),"");
        } else if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getDataUrl())) {
            dataUrl = new ServerEntry(selectedMode,"Server","dataURL",serverConfig.getDataUrl(),"");
        } else {
            dataUrl = defaultOption();
        }

        if (tradeConfig != null && tradeConfig.hasKey("tradeURL")) {
            // The trade entry also carries tradeServerKey, taken from the same source as its URL.
            tradeUrl = new ServerEntry(selectedMode,"Client","tradeURL",tradeConfig.getValue("tradeURL"), tradeConfig.getValue("tradeServerKey"));
        } else if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getTradeUrl())) {
            tradeUrl = new ServerEntry(selectedMode,"Server","tradeURL",serverConfig.getTradeUrl(),serverConfig.getTradeServerKey());
        } else {
            tradeUrl = defaultOption();
        }

        if (tradeConfig != null && tradeConfig.hasKey("debugFirstBrokerId")) {
            traderId = new ServerEntry(selectedMode,"Client","debugFirstBrokerId",tradeConfig.getValue("debugFirstBrokerId"),"");
        } else if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getFirstBrokerId())) {
            traderId = new ServerEntry(selectedMode,"Server","debugFirstBrokerId",serverConfig.getFirstBrokerId(),"");
        } else {
            traderId = defaultOption();
        }

        if (tradeConfig != null && tradeConfig.hasKey("debugFirstBrokerWebLoginUrl")) {
            traderWebLoginUrl = new ServerEntry(selectedMode,"Client","debugFirstBrokerWebLoginUrl",tradeConfig.getValue("debugFirstBrokerWebLoginUrl"),"");
        } else if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getFirstBrokerWebLoginUrl())) {
            traderWebLoginUrl = new ServerEntry(selectedMode,"Server","debugFirstBrokerWebLoginUrl",serverConfig.getFirstBrokerWebLoginUrl(),"");
        } else {
            traderWebLoginUrl = defaultOption();
        }

        // Swapping in the option with the same value makes the button show the list's own entry,
        // the highest-priority one for that value. When nothing matches, the resolved entry is
        // kept.
        settingsUrl = pickMatching(buildSettingsUrlOptions(), settingsUrl);
        dataUrl = pickMatching(buildDataUrlOptions(), dataUrl);
        tradeUrl = pickMatching(buildTradeUrlOptions(), tradeUrl);
        traderId = pickMatching(buildTraderIdOptions(), traderId);
        traderWebLoginUrl = pickMatching(buildTraderWebLoginOptions(), traderWebLoginUrl);

        settingsUrlButton.setText(settingsUrl.toHtmlLabel());
        dataUrlButton.setText(dataUrl.toHtmlLabel());
        tradeUrlButton.setText(tradeUrl.toHtmlLabel());
        traderIdButton.setText(traderId.toHtmlLabel());
        traderWebLoginButton.setText(traderWebLoginUrl.toHtmlLabel());
    }

    /**
     * Sorts a copy by descending priority, leaving the caller's list order unchanged. It returns
     * the first option whose value equals the given entry's value, or the given entry itself when
     * none does.
     */
    private ServerEntry pickMatching(List<ServerEntry> options, ServerEntry serverEntry) {
        List<ServerEntry> sortedOptions = new ArrayList<>(options);

        Collections.sort(sortedOptions, (d1, d2) -> compareDescending(d1, d2));

        for (int i = 0; i < sortedOptions.size(); i++) {
            if (sortedOptions.get(i).getValue().equals(serverEntry.getValue())) {
                return sortedOptions.get(i);
            }
        }

        return serverEntry;
    }

    private static int compareDescending(ServerEntry a, ServerEntry b) {
        // The arguments are swapped relative to compareAscending, so higher priority sorts first.
        return NumberUtils.compare(b.getPriority(), a.getPriority());
    }

    private static int compareAscending(ServerEntry a, ServerEntry b) {
        return NumberUtils.compare(a.getPriority(), b.getPriority());
    }

    // Drops every entry whose value appears again with a higher priority
    private void removeDuplicates(List<ServerEntry> items) {
        // Sorting ascending lets each entry be compared only with later entries, which have equal
        // or higher priority. Example: x with priority 1, y with 2 and x with 3 leave y and x at
        // 3. Two entries with the same value and equal priority are both kept, because the
        // comparison is strict.
        Collections.sort(items, (d1, d2) -> compareAscending(d1, d2));

        // Removals are collected and applied after the scan, so indices do not shift while the
        // loops run.
        Set<ServerEntry> removeItems = new HashSet<>();

        for (int i = 0; i < items.size(); i++) {
            ServerEntry a = items.get(i);

            for (int ii = i + 1; ii < items.size(); ii++) {
                ServerEntry b = items.get(ii);

                if (a.getValue().equals(b.getValue())
                        && (a.getPriority() < b.getPriority())) {
                    removeItems.add(a);
                }
            }
        }

        for (ServerEntry item : removeItems) {
            items.remove(item);
        }
    }

    private static void onItemChosen(ItemChooser chooser, List list, DialogInterface dialogInterface, int index) {
        // The index is the tapped row. It maps back into list because showSingleChoiceDialog fills
        // its labels in list order.
        chooser.choose(list.get(index));
    }

    private List<ServerEntry> buildSettingsUrlOptions() {
        List<ServerEntry> items = new ArrayList<>();

        // Every option list starts with the placeholder, so it can always be chosen again.
        items.add(defaultOption());

        for (Map.Entry<UrlMode,String> config : MirovelCore.getSettings().getSettingsUrls().entrySet()) {
            // Adds one Client entry per settings URL, for every mode, not just the selected one.
            items.add(new ServerEntry(config.getKey(),"Client","settingsURL", config.getValue(),""));
        }

        removeDuplicates(items);

        return items;
    }

    private List<ServerEntry> buildDataUrlOptions() {
        List<ServerEntry> items = new ArrayList<>();

        items.add(defaultOption());

        // Adds a Server entry for each loaded config. Client entries below come only from trade
        // configs that define dataURL, and the three builders below follow the same layout with
        // their own keys.
        for (Map.Entry<UrlMode,ServerConfig> config : serverConfigs.entrySet()) {
            items.add(new ServerEntry(config.getKey(),"Server","dataURL", config.getValue().getDataUrl(),""));
        }

        for (Map.Entry<UrlMode,TradeConfig> config : MirovelCore.getSettings().getTradeConfigs().entrySet()) {
            if (config.getValue().hasKey("dataURL")) {
                items.add(new ServerEntry(config.getKey(), "Client", "dataURL", config.getValue().getValue("dataURL"),""));
            }
        }

        removeDuplicates(items);

        return items;
    }

    private List<ServerEntry> buildTradeUrlOptions() {
        List<ServerEntry> items = new ArrayList<>();

        items.add(defaultOption());

        for (Map.Entry<UrlMode,ServerConfig> config : serverConfigs.entrySet()) {
            items.add(new ServerEntry(config.getKey(),"Server","tradeURL", config.getValue().getTradeUrl(), config.getValue().getTradeServerKey()));
        }

        for (Map.Entry<UrlMode,TradeConfig> config : MirovelCore.getSettings().getTradeConfigs().entrySet()) {
            if (config.getValue().hasKey("tradeURL")) {
                items.add(new ServerEntry(config.getKey(), "Client", "tradeURL", config.getValue().getValue("tradeURL"),
                        config.getValue().getValue("tradeServerKey")));
            }
        }

        removeDuplicates(items);

        return items;
    }

    private List<ServerEntry> buildTraderIdOptions() {
        List<ServerEntry> items = new ArrayList<>();

        items.add(defaultOption());

        for (Map.Entry<UrlMode,ServerConfig> config : serverConfigs.entrySet()) {
            items.add(new ServerEntry(config.getKey(),"Server","debugFirstBrokerId", config.getValue().getFirstBrokerId(),""));
        }

        for (Map.Entry<UrlMode,TradeConfig> config : MirovelCore.getSettings().getTradeConfigs().entrySet()) {
            if (config.getValue().hasKey("debugFirstBrokerId")) {
                items.add(new ServerEntry(config.getKey(), "Client", "debugFirstBrokerId", config.getValue().getValue("debugFirstBrokerId"),""));
            }
        }

        removeDuplicates(items);

        return items;
    }

    private List<ServerEntry> buildTraderWebLoginOptions() {
        List<ServerEntry> items = new ArrayList<>();

        items.add(defaultOption());

        for (Map.Entry<UrlMode,ServerConfig> config : serverConfigs.entrySet()) {
            items.add(new ServerEntry(config.getKey(),"Server","debugFirstBrokerWebLoginUrl", config.getValue().getFirstBrokerWebLoginUrl(),""));
        }

        for (Map.Entry<UrlMode,TradeConfig> config : MirovelCore.getSettings().getTradeConfigs().entrySet()) {
            if (config.getValue().hasKey("debugFirstBrokerWebLoginUrl")) {
                items.add(new ServerEntry(config.getKey(), "Client", "debugFirstBrokerWebLoginUrl", config.getValue().getValue("debugFirstBrokerWebLoginUrl"),""));
            }
        }

        removeDuplicates(items);

        return items;
    }

    /**
     * Builds the label array in list order and shows a plain items dialog. The chooser receives
     * the item at the tapped index, and setItems dismisses the dialog on tap.
     */
    private <T> void showSingleChoiceDialog(String title, List<T> items, URLModeSelectionActivity.LabelProvider<T> labelProvider, URLModeSelectionActivity.ItemChooser<T> chooser) {
        CharSequence[] itemTexts = new CharSequence[items.size()];

        for (int i = 0; i < items.size(); i++) {
            itemTexts[i] = labelProvider.getText(items.get(i));
        }

        new AlertDialog.Builder(URLModeSelectionActivity.this).setTitle(title)
                .setItems(itemTexts, (dialogInterface, index) -> onItemChosen(chooser, items, dialogInterface, index))
                .show();
    }

    /**
     * An identity label provider for the plain string options of the SSL dialog.
     */
    private static CharSequence asText(String item) {
        return item;
    }

    /**
     * Writes only when the application info carries FLAG_DEBUGGABLE; otherwise nothing is saved.
     * The file name is the package name plus a fixed suffix. The key comes from
     * app.config.ServerConfig, not from the urlmode ServerConfig used elsewhere in this class.
     */
    private void saveSettings(UrlModeConfig urlModeConfig) {
        ApplicationInfo appInfo = getApplicationInfo();

        boolean isDebug = ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        if (isDebug) {
            SharedPreferences sp = URLModeSelectionActivity.this.getSharedPreferences(getPackageName() + "URLModeSelectionPreferences", Context.MODE_PRIVATE);

            try {
                String configJson = urlModeConfig.toJSON().toString();

                sp.edit().putString(app.config.ServerConfig.urlModePreferenceKey, configJson).commit();
            } catch (Exception e) {
                // A failure to build or store the JSON is only printed. The callers still finish
                // and restart.
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the package's launch activity as a fresh task, then ends the process with exit code
     * 0.
     */
    private void restartApp() {
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName cn = i.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(cn);

        startActivity(mainIntent);

        // Exit comes after startActivity, so the restart intent is already handed to the system.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Shows the shared dialog unless it is already visible. Any exception from show is printed,
     * not thrown.
     */
    private void showProgress() {
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
