#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/$2: their classes go to $1/$3 (Maven puts no AAR on a
# class path). With a framework-res.apk as $4, aapt then makes R and resources.ap_ (for Robolectric)
# from the app's res, overlaid with the libraries' res whose R classes their code needs.
set -e
out=$1; aars=$1/$2; classes=$1/$3
mkdir -p "$classes"
for a in "$aars"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d=$out/aar/$n
    [ -f "$d/.done" ] && continue
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # 11: a jar with nothing but META-INF
        [ -f "$j" ] && { unzip -qo "$j" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    touch "$d/.done"
done
[ -n "$4" ] || exit 0
ap=$out/resources.ap_
if [ -f "$ap" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$ap")" ]; then
    exit 0
fi
libs=(com.makeramen.roundedimageview-2.3.0 com.android.support.support-compat-28.0.0
      com.android.support.support-media-compat-28.0.0 com.android.support.coordinatorlayout-28.0.0)
res=(); for l in "${libs[@]}"; do res+=(-S "$out/aar/$l/res"); done
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$4" --extra-packages com.makeramen.roundedimageview:android.support.compat:android.support.mediacompat:android.support.coordinatorlayout \
    -J "$out/generated-sources/r" -F "$ap"
