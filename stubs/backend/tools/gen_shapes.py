# Stand-in server tool: regenerates src/main/resources/shapes.json (the app's reply models) from the backend contract's
# Appendix B/C. Usage: python3 tools/gen_shapes.py <backend-contract.md> (run in stubs/backend).
import json, re, sys
lines = open(sys.argv[1], encoding='utf-8').read().split('\n')
start = next(i for i,l in enumerate(lines) if l.startswith('## Appendix B'))
shapes = {}
def split(s):
    out, depth, cur = [], 0, ''
    for ch in s:
        if ch == '<': depth += 1
        if ch == '>': depth -= 1
        if ch == ',' and depth == 0: out.append(cur); cur = ''
        else: cur += ch
    out.append(cur); return [x.strip() for x in out if x.strip()]
for l in lines[start:]:
    m = re.match(r'^([A-Za-z0-9_.]+): (.*)$', l)
    if not m: continue
    f = {}
    for part in split(m.group(2)):
        if ':' not in part: continue
        k, t = part.split(':', 1); f[k.strip()] = t.strip()
    shapes[m.group(1)] = f
S = 'String'
def add(name, fields, typ=S):
    shapes.setdefault(name, {})
    for x in fields.split():
        k, _, t = x.partition(':'); shapes[name][k] = t or typ
add('LoginResp', 'id username name tenant_id doctor_id headimg status signature_status face_recognition_logo face_recognition_photos address:LoginResp.Address is_dtp idcard_is_must is_display_address check_status phone_id from_app')
add('LoginResp.Address', 'province province_id city city_id area area_id detail_address')
add('DoctorResp', 'name professional head_img sex birthday tel id_card address introduce expert_in face_recognition_photos status check_status number profit pre_profit show_check show_pre_profit')
add('AppointBean', 'id real_name sex age age_unit mobile_phone head_image appo_date appo_time week')
add('InitializeResp', 'frequency:List<DictItem> useway:List<DictItem> post_type:List<DictItem> specification:List<DictItem> needDecoction:List<DictItem> decoction_center:List<DecoctionCenter> doc_service_fee:List<DocServiceFee> phar_default:PharDefault tenant_list:List<TenentSelBean> turn_over_list:List<TurnOverItem> recordsSettingArr:RecordsSettingArr bag_qty zycf_qty advice_default all_advice:List<String> diagnose_input_mode customer_post_tenant_id xy_phar_tenant_name_default xy_use_way_default')
add('DictItem', 'dict_name dict_value dict_content is_select')
add('DecoctionCenter', 'phar_tenant_id tenant_name sign_type express_fee free_package is_full_reduction')
add('DocServiceFee', 'startNum endNum amount type')
add('PharDefault', 'sign decoction:Map keli:Map')
add('TurnOverItem', 'name value is_default:int')
add('RecordsSettingArr', 'is_xy is_zy xy_checked_names zy_checked_names')
json.dump(shapes, open('src/main/resources/shapes.json', 'w', encoding='utf-8'), ensure_ascii=False, indent=0, sort_keys=True)
print(len(shapes))
