#!/bin/bash
# Called by exec-maven-plugin in generate-sources (cwd = project basedir):
#   aapt-resources.sh <target dir> <dir with one unpacked AAR per subdir> <framework res dir>
# Links the app's res + the res of every unpacked AAR against framework resources, writes
#   <target>/generated-sources/r/**/R.java  (com.p2p.boo.R + one R per AAR package: classes.jar never holds R)
#   <target>/resources.ap_                  (binary resources for Robolectric, see test_config.properties)
set -euo pipefail
T=$1
AARS=$2
FRAMEWORK=$3
AAPT=${AAPT:-aapt}
OUT_R="$T/generated-sources/r"
rm -rf "$OUT_R"
mkdir -p "$OUT_R"

# this machine's aapt refuses the short <id name="x"/> form that some AARs use: write it as <item type="id">
{ grep -rlZ --include='*.xml' '<id ' "$AARS"/*/res/values* 2>/dev/null || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g'

res_args=(-S src/main/res)          # first -S wins on conflicts: the app overrides its libraries
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then        # the AAR has resources -> its code references <package>.R
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.p2p.boo' | paste -sd: -)

# the framework resources aapt links against (API 33) lack the remoteMessaging flag (API 34) of the
# service's foregroundServiceType: the manifest aapt compiles leaves that attribute out (Robolectric
# reads src/main/AndroidManifest.xml itself)
mkdir -p "$T/aapt-manifest"
sed 's/ android:foregroundServiceType="remoteMessaging"//' src/main/AndroidManifest.xml > "$T/aapt-manifest/AndroidManifest.xml"

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/aapt-manifest/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT_R" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"
