#!/bin/sh
# Unpacks each AAR from target/aars: classes.jar into target/classes, res/ and the manifest into
# target/aar/NAME; then aapt makes R for the app and every AAR package, and target/resources.ap_.
set -e
mkdir -p target/classes target/aar target/generated-sources/r
RES=""
PKGS="androidx.media com.applovin.sdk"
for f in target/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=target/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && unzip -qo "../../../$f" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
    # aapt v1 reads ids only as <item type="id">
    find "$d" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#' {} +
    [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*')
  fi
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS $p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages $(echo $PKGS | tr ' ' ':') -F target/resources.ap_
