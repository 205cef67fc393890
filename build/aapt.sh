#!/usr/bin/env bash
# Links the app's resources with every unpacked AAR's resources using Debian's aapt:
# writes R.java for the app and for each library package (target/generated-sources/r), the resource apk
# that Robolectric loads, and the test config that points Robolectric at it. Also unpacks each AAR's
# classes.jar (and libs/*.jar) into target/classes so that javac and the tests see them.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$root/target}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
  d="${a%.aar}"
  [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # aapt (v1) spells what newer tools write differently: <id> items, and formats on android: attrs
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
done
for d in "$t"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*' >/dev/null 2>&1; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
# aapt (v1) wants ids that library layouts name before defining them declared up front
mkdir -p "$t/aar-ids/values"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$t"/aar/*/res/layout* 2>/dev/null | sed 's#.*/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$t/aar-ids/values/ids.xml"
res+=(-S "$t/aar-ids")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "${MANIFEST:-$root/src/main/AndroidManifest.xml}" -S "${RES:-$root/src/main/res}" "${res[@]}" \
  $([ -d "${ASSETS:-$root/src/main/assets}" ] && echo -A "${ASSETS:-$root/src/main/assets}") -I "$fw" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.CaldaLor.DoctorEyes
P
