#!/usr/bin/env python3
"""Developer tool: writes into src/main/AndroidManifest.xml (between its components markers) an <activity>, <service> or
<receiver> for each class in the build (not in pom.xml's left-out list; all of them with --all) that extends an Activity,
Service or BroadcastReceiver, and for each library component the app starts by class (LIBRARY). Each activity gets its
title string as label (res/values/titles.xml)."""
import os, re, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
left = set(re.findall(r'<exclude>(.*?)</exclude>', open('pom.xml').read()))
ext = {}
for root in ['src/main/java', 'stubs']:
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(d, f), root)
                src = open(os.path.join(d, f), encoding='utf-8').read()
                m = re.search(r'\bclass\s+' + f[:-5] + r'\b[^{]*?\bextends\s+([\w.]+)', src)
                if m and '.' not in f[:-5]:
                    ext[rel[:-5].replace('/', '.')] = (m.group(1).split('.')[-1], rel in left)
base = {'Activity': 'activity', 'FragmentActivity': 'activity', 'AppCompatActivity': 'activity', 'ListActivity': 'activity',
        'Service': 'service', 'IntentService': 'service', 'BroadcastReceiver': 'receiver', 'XGPushBaseReceiver': 'receiver'}
simple = {}
for k in ext:
    simple.setdefault(k.split('.')[-1], []).append(k)
def kind(name, seen=()):
    sup = ext[name][0]
    if sup in base:
        return base[sup]
    for cand in simple.get(sup, []):
        if cand not in seen:
            k = kind(cand, seen + (cand,))
            if k:
                return k
FILTERS = {
    'SplashActivity': '<intent-filter>\n                <action android:name="android.intent.action.MAIN" />\n'
                      '                <category android:name="android.intent.category.LAUNCHER" />\n            </intent-filter>',
    'MyPushReceiver': '<intent-filter>\n                <action android:name="com.tencent.android.tpush.action.PUSH_MESSAGE" />\n'
                      '                <action android:name="com.tencent.android.tpush.action.FEEDBACK" />\n            </intent-filter>',
    'NetworkChangeReceiver': '<intent-filter>\n                <action android:name="android.net.conn.CONNECTIVITY_CHANGE" />\n'
                             '            </intent-filter>',
}
L = {'AboutActivity':'about','AccountActivity':'account','AddOrEditReceiverActivity':'receiver_edit','AddressActivity':'address','AddressEditorActivity':'address','AllDemandActivity':'all_demand','AvatarEditorActivity':'avatar_editor','ChatActivity':'chat','ClothDetailActivity':'cloth_detail','ClothRecommendActivity':'cloth_recommend','CollectGoodsActivity':'collect_goods','CollectStoreActivity':'collect_store','CommodityDetailActivity':'commodity_detail','CommodityRecommendActivity':'commodity_recommend','CommonFilterActivity':'filter','CommonSearchResultActivity':'search_result','ConfirmPasswordActivity':'confirm_password','ConversationActivity':'conversation','DeliveryAddressActivity':'delivery_address','DemandDeleteActivity':'demand_delete','DemandDetailActivity':'demand_detail','DemandFilterActivity':'filter','DemandListActivity':'demand_list','DemandSearchEntryActivity':'demand_search','DemandSearchResultActivity':'search_result','DemandTagEditor':'tag_editor','DemandTagSelectActivity':'tag_select','DemandWrapperActivity':'demand_list','ErrorActivity':'error','EvaluateActivity':'evaluate','FeedbackActivity':'feedback','FillOrderInfoActivity':'fill_order','FindGoodsActivity':'find_goods','FindOthersActivity':'find_others','FindPasswordActivity':'find_password','FindPasswordInOneActivity':'find_password','FlowerAreaActivity':'flower_area','FlowerConfirmActivity':'flower_confirm','FlowerMakeOrderActivity':'flower_order','FlowerSurfActivity':'flower_surf','FlowerSurfBySearchActivity':'flower_surf','FollowTimelineActivity':'follow_timeline','GlobalSearchActivity':'global_search','GoodsCategoryActivity':'goods_category','GoodsSimilarActivity':'goods_similar','IMUserInfoActivity':'im_user_info','ImageSliderActivity':'image','ImageViewerActivity':'image','IntroductionActivity':'introduction','KnowledgeActivity':'knowledge','LogActivity':'log','LogDetailActivity':'log','LoginActivity':'login','MainActivity':'main','MapActivity':'map','ModifyPasswordActivity':'modify_password','MyCollectedCommodityActivity':'my_commodity','MyCollectedProductActivity':'my_product','MyCollectedShopActivity':'my_shop','MyCommentActivity':'my_comment','MyDemandActivity':'my_demand','MyPointsActivity':'my_points','MyRequestTemplateActivity':'my_template','MyTelAndIMMessageActivity':'my_message','NeedsDetailActivity':'needs_detail','OrderDetailActivity':'order_detail','OrderInfoActivity':'order_info','OtherTagSelectActivity':'tag_select','PatternFilterActivity':'pattern_filter','PayResultActivity':'pay_result','PaySuccessActivity':'pay_result','ProductDetailActivity':'product_detail','ProductRecommendActivity':'product_recommend','ProductSearchEntryActivity':'product_search','PromotionActivity':'promotion','PublishSuccessActivity':'publish_success','RegisterActivity':'register','RegisterInOneActivity':'register','RegisterOneActivity':'register','RegisterTwoActivity':'register','RequestDetailActivity':'request_detail','RequestTemplateActivity':'request_template','SearchHistoryActivity':'search_history','SearchResultActivity':'search_result','SellerInfoActivity':'seller_info','SetEmailActivity':'set_email','ShopActivity':'shop','ShopHomeActivity':'shop','ShopInfoActivity':'shop_info','ShopListActivity':'shop_list','ShopRecommendActivity':'shop_recommend','ShopSearchActivity':'shop_search','ShopSearchEntryActivity':'shop_search','SingleFieldEditorActivity':'single_field','SplashActivity':'main','StoreDetailActivity':'shop','SystemPreferencesActivity':'system_preferences','SystemSettingActivity':'setting','TryDressUpActivity':'try_dress','UserInfoActivity':'user_info','UserNameEditActivity':'user_name','UserNeedsListActivity':'user_needs','ViewEvaluateActivity':'evaluate_view','WebActivity':'web','ZoomImageActivity':'image','WXPayEntryActivity':'pay','AddressSelector':'address','MultiImageSelectorActivity':'image_select'}

# components of served libraries that the app starts, which their own manifests don't declare
LIBRARY = {'com.soundcloud.android.crop.CropImageActivity': 'image'}
L.update((k.split('.')[-1], v) for k, v in LIBRARY.items())
ext.update((k, ('Activity', False)) for k in LIBRARY)

out = []
for name in sorted(ext):
    k = kind(name)
    short = name.split('.')[-1]
    if not k or (ext[name][1] and '--all' not in sys.argv) or short.startswith(('Base', 'LoginSync', 'Event', 'ActionBar', 'XGPush')):
        continue
    attrs = ' android:name="%s"' % (name[len('com.bramerix.customer'):] if name.startswith('com.bramerix.customer.') else name)
    if k == 'activity':
        attrs += ' android:label="@string/title_%s"' % L[short]
    attrs += ' android:exported="%s"' % ('true' if short == 'SplashActivity' else 'false')
    if short in FILTERS:
        out.append('        <%s%s>\n            %s\n        </%s>' % (k, attrs, FILTERS[short], k))
    else:
        out.append('        <%s%s />' % (k, attrs))
m = open('src/main/AndroidManifest.xml').read()
m = re.sub(r'(<!-- components: build/manifest-components.py -->).*?(\n        <!-- /components -->)',
           lambda g: g.group(1) + ''.join('\n' + c for c in out) + g.group(2), m, flags=re.S)
open('src/main/AndroidManifest.xml', 'w').write(m)
print('%d components' % len(out))
